package com.velvetec.client;

/** Thrown by the client's setters when a value is refused; carries the client error. */
public class VelveTecClientException extends Exception {
    private final Error code;

    public VelveTecClientException(Error code, String message) {
        super(message != null ? message : (code != null ? code.getMessage() : null));
        this.code = code;
    }

    public Error getCode() {
        return code;
    }
}
