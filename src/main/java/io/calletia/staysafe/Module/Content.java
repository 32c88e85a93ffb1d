/*
 * Holds a term, its text and an integer status, all set once in the constructor and read through
 * getters.
 */
package io.calletia.staysafe.Module;

public class Content {

    String term;

    String content;

    int status=0;

    public Content(String term, String content,int status) {
        this.term = term;
        this.content = content;
        this.status=status;
    }

    public int getStatus() {
        return status;
    }

    public String getTerm() {
        return term;
    }

    public String getContent() {
        return content;
    }
}
