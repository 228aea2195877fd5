/*
 * Holds the outcome of buying an audio book set: phone number, audio id, fee URL, return value and
 * message, all as strings. Only the fee URL can be read back directly; the others appear only
 * through toString.
 */
package com.quavivex.android.sfreader.entity;

public final class AudioBookSetBuyResult {
    
    private String phoneNum, audioId, feeUrl, returnValue, returnMsg;
    
    public final void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
    
    public final void setAudioId(String audioId) {
        this.audioId = audioId;
    }
    
    public final String getFeeUrl() {
        return this.feeUrl;
    }
    
    public final void setFeeUrl(String feeUrl) {
        this.feeUrl = feeUrl;
    }
    
    public final void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
    }
    
    public final void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }
    
    
    /**
     * Fields print in declaration order, and any field never set prints as null.
     */
    @Override
    public final String toString() {
        return "AudioBookSetBuyResult [phoneNum=" + phoneNum + ", audioId=" + audioId + ", feeUrl=" + feeUrl + ", returuValue=" + returnValue + ", returnMsg=" + returnMsg+"]";
    }
}
