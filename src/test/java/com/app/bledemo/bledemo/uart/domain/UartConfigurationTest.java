/*
 * Checks that UartConfiguration survives a write and read through Simple XML's Persister with its
 * name and commands. It also checks that XML holding other than nine commands is refused, with the
 * validation message surfacing as the cause of the thrown exception.
 */
package com.app.bledemo.bledemo.uart.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.StringWriter;

import org.junit.Test;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class UartConfigurationTest {

    /**
     * One Persister serves both tests; it keeps no state between calls.
     */
    private final Serializer serializer = new Persister();

    @Test
    public void writtenConfigurationReadsBack() throws Exception {
        UartConfiguration configuration = new UartConfiguration();
        configuration.setName("Strack");
        // Fills every slot, so the written XML holds COMMANDS_COUNT commands, which is 9 as the
        // read-back length shows.
        for (int i = 0; i < UartConfiguration.COMMANDS_COUNT; i++) {
            configuration.getCommands()[i] = new Command();
            configuration.getCommands()[i].setCommand("cmd" + i);
        }
        StringWriter xml = new StringWriter();
        serializer.write(configuration, xml);

        UartConfiguration read = serializer.read(UartConfiguration.class, xml.toString());
        assertEquals("Strack", read.getName());
        assertEquals(9, read.getCommands().length);
        assertEquals("cmd3", read.getCommands()[3].getCommand());
        assertEquals("cmd8", read.getCommands()[8].getCommand());
    }

    @Test
    public void configurationWithoutNineCommandsIsRefused() throws Exception {
        // A commands array of length 2, which the class's validation refuses.
        String xml = "<uartConfiguration name=\"\"><commands length=\"2\"><command>a</command><command>b</command></commands></uartConfiguration>";
        try {
            serializer.read(UartConfiguration.class, xml);
            fail("a configuration of two commands was read");
        } catch (Exception expected) {
            // Simple hands on what the validate method throws inside its reflection exception.
            assertEquals("There must be always 9 commands in a configuration.", expected.getCause().getMessage());
        }
    }
}
