/*
 * Holds the title, description and content strings of one card, set once by the constructor and
 * afterwards only read through the three getters.
 */
package com.miremex.mudra;

/**
 * One mudra card: a row of a set's table.
 */
class CardData {

    private String title;
    private String description;
    private String content;

    CardData(String title, String description, String content) {
        this.title = title;
        this.description = description;
        this.content = content;
    }

    String getTitle() {
        return title;
    }

    String getDescription() {
        return description;
    }

    String getContent() {
        return content;
    }
}
