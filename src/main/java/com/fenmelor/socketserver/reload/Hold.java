/*
 * A mutable box for one value, replaced wholesale by reload so holders keep one stable reference.
 */
package com.fenmelor.socketserver.reload;

public class Hold<T> {
    private T data;

    public Hold() {
    }

    public Hold(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void reload(T data) {
        this.data = data;
    }

}
