/*
 * Handles a background shorthand token by token: colors become a BackgroundColorSpan, and for
 * body, div, p and tag names containing h, a url plus up to two position tokens build a
 * BackgroundImageSpan set as the block line style.
 */
package com.quavivex.lereader.core.text.html;

import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;

import com.quavivex.lereader.core.text.StyleParser;
import com.quavivex.lereader.core.text.html.css.CssProperty;
import com.quavivex.lereader.core.text.style.BackgroundImageSpan;

final class BackgroundTagHandler implements TagHandler {
    @Override
    public final void handle(HtmlTagState state, CssProperty cssProperty) {
    	boolean flag = false;
    	if(state.tagName.equals("body")||state.tagName.equals("div")||state.tagName.equals("p")||state.tagName.indexOf("h")!=-1){
    		flag = true;
    	}
        String[] props = cssProperty.getValue().split(" ");
        Integer width = null;
        String imgUrl = null;
        Integer height = null; 
        Integer color = null;
        BackgroundColorSpan colorSpan = null;
        if(props != null){
        	for(int i=0;i<props.length;i++){
        		String s = props[i];
        		// Empty tokens come from repeated spaces in the value.
        		if(TextUtils.isEmpty(s)){
        			continue;
        		}
        		// Every token is tried as a color first; each color found adds another span or
        		// replaces the highlight.
        		color = StyleParser.parseColor(s);
        		if(color!=null){
        			colorSpan = new BackgroundColorSpan(color);
        			if(!flag){
    	    			state.addStyle(colorSpan);
    	    		}else{
    	    			state.blockStyle.setHighlight(colorSpan);
    	    		}
        		}else if(s.indexOf("url")!=-1){
        			if(flag){
        				// Keeps the text between the first ( and the first ): url(a.png) gives
        				// start 4 and end 9, so a.png.
        				int start = s.indexOf("(")+1;
        				int end = s.indexOf(")");
        				if(start>=0&&start<=end&&end<=s.length()){
        					imgUrl = s.substring(start,end);
        				}
        			}
        		}else if(s.indexOf("repeat")!=-1){
        			// repeat keywords are ignored
        		}else{
        			if(flag){
        				// The first position token sets width; each later one overwrites height.
        				if(width==null){
        					width = BackgroundImageSpan.parsePosition(s);
        					if(width == null){
        						width = state.parseDimension(s);
        					}
        				}else{
        					height = BackgroundImageSpan.parsePosition(s);
        					if(height == null){
        						height = state.parseDimension(s);
        					}
        				}
        			}
        		}
        	}
        	
        	if(!TextUtils.isEmpty(imgUrl)){
            	// No position gives -1 for both sizes, and one position gives height -3; these
            	// values are passed on unchanged.
            	if(width==null){
            		width = -1;
            		height = -1;
            	}else{
            		if(height==null){
            			height = -3;
            		}
            	}
            	BackgroundImageSpan backgroundSpan = new BackgroundImageSpan(width,height,imgUrl);
            	state.blockStyle.setLineStyle(backgroundSpan);
            }
        }
    }
}
