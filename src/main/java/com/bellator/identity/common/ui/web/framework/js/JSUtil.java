/*
 * Builds JavaScript call statements as strings. String arguments are quoted and escaped, and other
 * arguments are inserted unchanged; the alert helper is a one-argument use of the general builder.
 */
package com.bellator.identity.common.ui.web.framework.js;

import wicket.util.string.JavascriptUtils;

public class JSUtil {
   public static String createFunctionCall(String functionName, JSFunctionParameter... params){
       StringBuilder functionCall = new StringBuilder(functionName + "(");
       
       // The space is added whenever params is non-null, so a call with no arguments reads f( ),
       // the same text that an explicit null array gives.
       if(params != null){
           functionCall.append(" ");
           
           String tempValue = null;
           JSFunctionParameter param;
           for(int paramIndex = 0; paramIndex < params.length; paramIndex++){
               param = params[paramIndex];
               tempValue = param.getValue();
               // Non-string values are appended raw, so they must already be valid JavaScript.
               if(param.getType().equals(JSFunctionParameter.ParameterType.STRING)){
                   functionCall.append("'");
                   functionCall.append(JavascriptUtils.escapeQuotes(tempValue));
                   functionCall.append("'");
               }else{
                   functionCall.append(tempValue);
               }
               if(paramIndex != (params.length - 1)){
                   functionCall.append(", ");
               }
           }
       }
       
       functionCall.append(" );");
       
       return functionCall.toString();
   }
   
   public static String createAlertFunctionCall(String message){
       // For the message hi this yields alert( 'hi' );.
       return createFunctionCall("alert", new JSFunctionParameter[]{ new JSFunctionParameter(message, JSFunctionParameter.ParameterType.STRING) });
   }
}
