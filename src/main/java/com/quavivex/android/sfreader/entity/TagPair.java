/*
 * Pairs two tags with the one currently chosen and orders pairs by first tag, then second,
 * ignoring the current tag. A null current tag, or one matching neither tag in getOtherTag, yields
 * "默认标签".
 */
package com.quavivex.android.sfreader.entity;

public final class TagPair implements Comparable {
    private String firstTag, secondTag, currentTag;
    
    /**
     * Returns -1 when firstTag sorts lower and 1 when higher; on equal firsts, secondTag decides
     * -1, 0 or 1. Example: ("a","z") against ("b","a") gives -1. Null tags throw
     * NullPointerException.
     */
    @Override
    public final int compareTo(Object object) {
        final TagPair pair = (TagPair) object;
        
        if(this.firstTag.compareTo(pair.firstTag) <= 0) {
            if(this.firstTag.compareTo(pair.firstTag) < 0) {
                return -1;
            } else if(this.secondTag.compareTo(pair.secondTag) <= 0) {
                if(this.secondTag.compareTo(pair.secondTag) < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }
        
        return 1;
    }
    
    public TagPair(String firstTag, String secondTag, String currentTag) {
        super();
        
        this.firstTag = firstTag;
        this.secondTag = secondTag;
        this.currentTag = currentTag;
    }

    public final String getOtherTag() {
        return (null == this.currentTag) ? "默认标签" : ((this.currentTag.equals(this.firstTag)) ? this.secondTag : ((this.currentTag.equals(this.secondTag)) ? this.firstTag : "默认标签"));
    }
    
    public final String getCurrentTag() {
        return (null == this.currentTag) ? "默认标签" : this.currentTag;
    }
}
