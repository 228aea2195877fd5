/*
 * Splits a padding value on single spaces, parses one to four lengths with parseDimension, and
 * passes top, bottom, leading and trailing to the block style's add methods; any part that fails
 * to parse stays 0.
 */
package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.html.css.CssProperty;

final class PaddingTagHandler implements TagHandler {
    @Override
    public final void handle(HtmlTagState state, CssProperty cssProperty) {
        String[] props = cssProperty.getValue().split(" ");
    	int top = 0;
    	int trailing = 0;
    	int bottom = 0;
    	int leading = 0;
    	Integer pro = null;
        if(props!=null&&props.length>0){
        	// One value, such as 8px, sets all four sides to 8.
        	if(props.length == 1){
        		pro = state.parseDimension(props[0]);
        		if(pro != null){
        			top = pro;
        			trailing = pro;
        			bottom = pro;
        			leading = pro;
        		}
        	}else if(props.length == 2){
        		pro = state.parseDimension(props[1]);
        		if(pro != null){
	        		top = pro;
	        		bottom = pro;
        		}
        		pro = state.parseDimension(props[0]);
        		if(pro != null){
        			trailing = pro;
        			leading = pro;
        		}
        	}else if(props.length == 3){
        		pro = state.parseDimension(props[1]);
        		if(pro != null){
	        		top = pro;
	        		bottom = pro;
        		}
        		pro = state.parseDimension(props[0]);
        		if(pro != null){
	        		leading = pro;
	        	}
        		pro = state.parseDimension(props[2]);
        		if(pro != null){
	        		trailing = pro;
	        	}
        	}else if(props.length == 4){
        		pro = state.parseDimension(props[3]);
        		if(pro != null){
	        		top = pro;
	        	}
        		pro = state.parseDimension(props[0]);
        		if(pro != null){
	        		leading = pro;
	        	}
        		pro = state.parseDimension(props[1]);
        		if(pro != null){
	        		bottom = pro;
	        	}
        		pro = state.parseDimension(props[2]);
        		if(pro != null){
	        		trailing = pro;
	        	}
        	}
        	// All four sides are always added, so five or more values just add zeros.
        	state.blockStyle.addTop(top);
        	state.blockStyle.addBottom(bottom);
        	state.blockStyle.addLeading(leading);
        	state.blockStyle.addTrailing(trailing);
        }
    }
}
