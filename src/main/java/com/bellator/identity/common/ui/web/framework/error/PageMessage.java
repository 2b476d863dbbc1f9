/*
 * Holds a message text with one of three severity types so page code can choose how to show it.
 * isInfo, isError and isWarn each compare the stored type by identity, so a null type makes all
 * three false.
 */
package com.bellator.identity.common.ui.web.framework.error;

import java.io.Serializable;

public class PageMessage implements Serializable{
    public enum PageMessageType{PAGE_MESSAGE_TYPE_ERROR, PAGE_MESSAGE_TYPE_INFO, PAGE_MESSAGE_TYPE_WARN};
    private String message = null;
    private PageMessageType pageMessageType = null;
    
    public PageMessage(String message, PageMessageType pageMessageType){
        this.message = message;
        this.pageMessageType = pageMessageType;
    }
    
    public String getMessage() {
        return message;
    }
    
    /**
     * Only the text can change after construction; the type stays as given to the constructor.
     */
    public void setMessage(String errorMessage){
        this.message = errorMessage;
    }
    
    public boolean isInfo(){
        return pageMessageType==PageMessageType.PAGE_MESSAGE_TYPE_INFO;
    }

    public boolean isError(){
        return pageMessageType==PageMessageType.PAGE_MESSAGE_TYPE_ERROR;
    }
    
    public boolean isWarn(){
        return pageMessageType==PageMessageType.PAGE_MESSAGE_TYPE_WARN;
    }
}
