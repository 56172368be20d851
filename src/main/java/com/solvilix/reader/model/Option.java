package com.solvilix.reader.model;

/**
 * One choice of a question, and whether it is right and whether the user picked it.
 */
public class Option {

    private final long id;
    private final String code;
    private final String content;
    private final boolean isAnswer;
    private boolean isUserOption;

    public Option(long id, String code, String content, boolean isAnswer) {
        this.id = id;
        this.code = code;
        this.content = content;
        this.isAnswer = isAnswer;
    }

    public long getId() {
        return id;
    }

    /**
     * The letter shown for the choice, e.g. "A".
     */
    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public boolean isUserOption() {
        return isUserOption;
    }

    public void setIsUserOption(boolean isUserOption) {
        this.isUserOption = isUserOption;
    }
}
