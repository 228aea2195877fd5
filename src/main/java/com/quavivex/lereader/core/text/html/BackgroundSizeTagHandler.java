/*
 * Reads percentage tokens from a background size value and stores them as the tag's position
 * strings, only for body, div, p and tag names containing h.
 */
package com.quavivex.lereader.core.text.html;

import android.text.TextUtils;

import com.quavivex.lereader.core.text.html.css.CssProperty;

final class BackgroundSizeTagHandler implements TagHandler {
    @Override
    public final void handle(HtmlTagState state, CssProperty cssProperty) {
    	if(state.tagName.equals("body")||state.tagName.equals("div")||state.tagName.equals("p")||state.tagName.indexOf("h")!=-1){
	        String[] props = cssProperty.getValue().split(" ");
	        String width = null;
	        String height = null;
	        for(int i=0;i<props.length;i++){
	        	String s = props[i];
	        	if(TextUtils.isEmpty(s)){
	        		continue;
	        	}
	        	// Only tokens ending in % count: '50% auto 25%' gives 50% and 25%, while auto is
	        	// skipped.
	        	if(s.charAt(s.length()-1)=='%'){
	        		if(width!=null){
		        		height = s;
		        	}else{
		        		width = s;
		        	}
	        	}
	        }
	        // With only one percentage, verticalPosition becomes null.
	        if(width!=null){
	        	state.horizontalPosition = width;
		        state.verticalPosition = height;
	        }
    	}
    }
}
