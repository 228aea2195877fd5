/*
 * Orders ReadingPosition records newest first by timestamp.
 */
package com.quavivex.android.sfreader.model.user;

import java.util.Comparator;

import com.quavivex.android.sfreader.entity.ReadingPosition;

final class DigestTimeComparator implements Comparator {
	
        final MyDigestInfoModelLeyue owner;

        @Override
        public int compare(Object object, Object otherObject) {
            // Both arguments must be ReadingPosition records or the cast throws
            // ClassCastException.
            ReadingPosition readRecord = (ReadingPosition) object;
            ReadingPosition anotherReadRecord = (ReadingPosition) otherObject;
            // A larger timestamp sorts earlier: comparing 200 with 100 gives -1, so 200 comes
            // first, and equal stamps give 0. Explicit comparisons avoid the overflow a
            // subtraction could hit.
            if(readRecord.getTimestamp() > anotherReadRecord.getTimestamp()){
                return -1;
            }
            if(readRecord.getTimestamp() < anotherReadRecord.getTimestamp()){
                return 1;
            }
            return 0;
        }

        DigestTimeComparator(MyDigestInfoModelLeyue myDigestinfomodel) {
            super();
            owner = myDigestinfomodel;
        }
    }
