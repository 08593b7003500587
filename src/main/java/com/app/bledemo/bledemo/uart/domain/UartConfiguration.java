/*
 * Maps a named set of commands to and from XML with the Simple framework. The name is an optional
 * attribute, and the commands are an element array that a validation hook holds to exactly nine
 * entries.
 */
package com.app.bledemo.bledemo.uart.domain;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.core.Validate;

@Root
public class UartConfiguration {
    /**
     * Sizes the default array and is also the exact length that validate demands.
     */
    public final static int COMMANDS_COUNT = 9;
    @Attribute(empty = "Unnamed", required = false)
    private String name;
    @ElementArray
    private Command[] commands = new Command[COMMANDS_COUNT];

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Command[] getCommands() {
        return commands;
    }

    /**
     * Simple calls this hook while reading XML; the thrown PersistenceException makes the read
     * fail, so a document with eight commands is rejected.
     */
    @Validate
    private void validate() throws PersistenceException {
        if (commands == null || commands.length != COMMANDS_COUNT)
            throw new PersistenceException("There must be always " + COMMANDS_COUNT + " commands in a configuration.");
    }
}
