/*
 * Maps one XML element's text to the command field through the Simple XML framework.
 */
package com.app.bledemo.bledemo.uart.domain;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * One of a UartConfiguration's nine commands: the text it sends, written as the element's text.
 * An empty command reads back as null.
 */
@Root
public class Command {
    @Text(required = false)
    private String command;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
