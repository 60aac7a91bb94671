package com.drateto.securities.object;

/**
 * A button under an account web page: its label and the command it sends.
 */
public class WebButton {
    public String label;
    public String command;

    public WebButton(String label, String command) {
        this.label = label;
        this.command = command;
    }
}
