/*
 * Carries the result of an audio SMS payment: result type, code and description, plus a book
 * command and an order code, all as strings. Getters exist for the code, book command and order
 * code; type and description show only through toString.
 */
package com.quavivex.android.sfreader.entity;

public final class AudioSmsPayResult {
    
    /**
     * Public, static and not final, so any code may reassign it, and every reader then sees the
     * new value rather than "0".
     */
    public static String defaultValue="0";
    
    private String resultType, resultCode, resultDescription, bookCommand, orderCode;
    
    public final void setResultType(String resultType) {
        this.resultType = resultType;
    }
    
    public final String getResultCode() {
        return this.resultCode;
    }
    
    public final void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
    
    public final void setResultDescription(String resultDescription) {
        this.resultDescription = resultDescription;
    }
    
    public final String getBookCommand() {
        return this.bookCommand;
    }
    
    public final void setBookCommand(String bookCommand) {
        this.bookCommand = bookCommand;
    }
    
    public final String getOrderCode() {
        return this.orderCode;
    }
    
    public final void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
    
    @Override
    public final String toString() {
        return "AudioSmsPayResult [reusltType=" + resultType + ", resultCode=" 
                + resultCode + ", resultDescription=" + resultDescription
                + ", bookCommand=" + bookCommand + ", orderCode=" + orderCode + "]";
    }
}
