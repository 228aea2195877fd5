package com.quavivex.android.sfreader.net.xml;

import android.text.TextUtils;

import com.quavivex.android.sfreader.model2.BookChapters;
import com.quavivex.android.sfreader.model2.ChapterItem;
import com.quavivex.android.sfreader.model2.CommentInfo;
import com.quavivex.android.sfreader.model2.ContentInfo2;
import com.quavivex.android.sfreader.model2.DownloadInfo2;
import com.quavivex.android.sfreader.model2.PairItem;
import com.quavivex.android.sfreader.model2.SerialContent;
import com.quavivex.android.sfreader.model2.ShareInfo;
import com.quavivex.android.sfreader.model2.VolumeGroup;
import com.quavivex.android.util.PriceFormatter;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class ContentInfoHandler extends DefaultHandler {

	/**
	 * The root result. It stays null until a ContentInfo start tag, and every book-level
	 * assignment is skipped while it is null.
	 */
	private ContentInfo2 contentInfo;

	private StringBuilder text;
	/**
	 * Set to 1 only inside a listed leaf tag and back to 0 at every end tag, so characters keeps
	 * text from leaf tags alone.
	 */
	private byte state;

	/**
	 * True from a VolumnInfo start to its end. It sends type tags to the chapter or the volume
	 * instead of the book.
	 */
	private boolean inVolumn;

	/**
	 * Each flag is set at its container's start tag and cleared at that container's end tag. They
	 * are plain booleans, not a stack, so only one level of each container kind is tracked.
	 */
	private boolean inBlock;
	private boolean inComment;
	private boolean inSerial;
	private boolean inPeriod;
	private boolean inMonthProduct;
		
	/**
	 * These are the objects under construction. Each is replaced at its own start tag and keeps
	 * its last value after its end tag, so tags that check only for non-null can still write to an
	 * object that has already closed.
	 */
	private ChapterItem chapterInfo;
	private BookChapters volumnInfo;
	private CommentInfo commentInfo;
	private VolumeGroup blockInfo;
	private PairItem blockContent;
	private SerialContent serialContent;
	/**
	 * Period entries reuse ContentInfo2. Each one is put into periodContents at its start tag, so
	 * later field writes appear in the list.
	 */
	private ContentInfo2 periodContent;
	private DownloadInfo2 monthProductInfo;

	public ContentInfo2 getContentInfo() {
		return contentInfo;
	}

	@Override
	public void characters(char[] ch, int start, int length) {

		// One tag's text may arrive in several chunks, so it is appended to the open buffer rather
		// than replacing it.
		String temp = new String(ch, start, length);

		if (state == 1) {
			if (text != null) {
				text.append(temp);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {

		// The root end tag needs no work. The empty branch only keeps it from matching anything
		// below before the buffer reset.
		if (localName.equalsIgnoreCase("ContentInfo")) {
		} else if (localName.equalsIgnoreCase("contentID")) {
			// Routing priority is block, then serial, then period, then the book. For example, a
			// contentID in a Block that sits inside a PeriodContent becomes the block entry's key.
			if (text != null) {
				if (inBlock) {
					if (blockContent != null) {
						blockContent.key = text.toString();
					}
				} else if (inSerial) {
					if (serialContent != null) {
						serialContent.contentId = text.toString();
					}
				} else if (inPeriod) {
					if (periodContent != null) {
						periodContent.contentId = text.toString();
					}
				} else {
					if (contentInfo != null) {
						contentInfo.contentId = text.toString();
					}
				}
			}
		} else if (localName.equalsIgnoreCase("contentName")) {
			if (text != null) {
				// Same routing as contentID. Inside a block the name becomes the PairItem value,
				// paired with the contentID stored as its key.
				if (inBlock) {
					if (blockContent != null) {
						blockContent.value = text.toString();
					}
				} else if (inSerial) {
					if (serialContent != null) {
						serialContent.contentName = text.toString();
					}
				} else if (inPeriod) {
					if (periodContent != null) {
						periodContent.contentName = text.toString();
					}
				} else {
					if (contentInfo != null) {
						contentInfo.contentName = text.toString();
					}
				}
			}
		} else if (localName.equalsIgnoreCase("catalogName")) {
			if (text != null) {
				if (contentInfo != null) {
					contentInfo.catalogName = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("catalogID")) {
			if (text != null) {
				if (contentInfo != null) {
					contentInfo.catalogId = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("authorID")) {
			if (text != null) {
				if (contentInfo != null) {
					contentInfo.authorId = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("authorName")) {
			if (text != null) {
				if (contentInfo != null) {
					contentInfo.authorName = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("contentNum")) {
			if (text != null) {
				if (contentInfo != null) {
					contentInfo.contentNum = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("serialID")) {
			if (text != null) {
				if (contentInfo != null) {
					contentInfo.serialId = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("serialName")) {
			if (text != null) {
				if (contentInfo != null) {
					contentInfo.serialName = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("description")) {
			if (text != null) {
				// Only period entries get their own description. Inside a SerialContent,
				// description still goes to the book, because serial entries take their text from
				// descTemp.
				if(inPeriod) {
					if (periodContent != null) {
						periodContent.description = text.toString();
					}
				} else {
					if (contentInfo != null) {
						contentInfo.description = text.toString();
					}
				}
			}
		} else if (localName.equalsIgnoreCase("count")) {
			if (text != null) {
				if (contentInfo != null) {
					contentInfo.count = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("contentType")) {
			if (text != null) {
				if (contentInfo != null) {
					contentInfo.contentType = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("mark")) {
			if (text != null) {
				if (contentInfo != null) {
					// A parse failure is swallowed and leaves the field as it was. For example, an
					// empty mark tag makes Float.valueOf throw, so mark keeps its previous value.
					try {
						contentInfo.mark = Float.valueOf(text
								.toString());
					} catch (Exception e) {
					}
				}
			}
		} else if (localName.equalsIgnoreCase("clickValue")) {
			if (text != null) {
				if (contentInfo != null) {
					try {
						contentInfo.clickValue = Integer.valueOf(text.toString());
					} catch (Exception e) {
					}
				}
			}
		} else if (localName.equalsIgnoreCase("commentValue")) {
			if (text != null) {
				if (contentInfo != null) {
					try {
						contentInfo.commentValue = Integer.valueOf(text
								.toString());
					} catch (Exception e) {
					}
				}
			}
		} else if (localName.equalsIgnoreCase("recommendedValue")) {
			if (text != null) {
				if (contentInfo != null) {
					try {
						contentInfo.recommendedValue = Integer.valueOf(text
								.toString());
					} catch (Exception e) {
					}
				}
			}
		} else if (localName.equalsIgnoreCase("favoriteValue")) {
			if (text != null) {
				if (contentInfo != null) {
					try {
						contentInfo.favoriteValue = Integer.valueOf(text
								.toString());
					} catch (Exception e) {
					}
				}
			}
		} else if (localName.equalsIgnoreCase("flowerValue") && !inComment) {
			if (!inComment) {
				if (text != null) {
					if (contentInfo != null) {
						try {
							contentInfo.flowerValue = Integer.valueOf(text
									.toString());
						} catch (Exception e) {
						}
					}
				}
			}
		} else if (localName.equalsIgnoreCase("eggValue") && !inComment) {
			if (!inComment) {
				if (text != null) {
					if (contentInfo != null) {
						try {
							contentInfo.eggValue = Integer.valueOf(text
									.toString());
						} catch (Exception e) {
						}
					}
				}
			}
		} else if (localName.equalsIgnoreCase("canDownload")) {
			if (text != null) {
				if (contentInfo != null) {
					try {
						// Boolean.valueOf gives true only for "true" in any letter case. Any other
						// text, including an empty string, gives false and does not throw.
						contentInfo.canDownload = Boolean.valueOf(text
								.toString());
					} catch (Exception e) {
					}
				}
			}
		} else if (localName.equalsIgnoreCase("isSerial")) {
			if (text != null) {
				if (contentInfo != null) {
					try {
						contentInfo.isSerial = Boolean.valueOf(text
								.toString());
					} catch (Exception e) {
					}
				}
			}
		} else if (localName.equalsIgnoreCase("isFinish")) {
			if (text != null) {
				if (contentInfo != null) {
					try {
						contentInfo.isFinish = Boolean.valueOf(text
								.toString());
					} catch (Exception e) {
					}
				}
			}
		} else if (localName.equalsIgnoreCase("price")) {

			if (text != null) {
				// Inside MonthProductInfo, the product gets both the raw text and the
				// PriceFormatter result. Everywhere else, including inside period or serial
				// entries, only the formatted string is stored, and it goes on the book.
				if (inMonthProduct && monthProductInfo != null) {
					monthProductInfo.price = text.toString();
					monthProductInfo.priceInCents = PriceFormatter.parseToPriceString(text.toString());
				} else {
					if (contentInfo != null) {
						contentInfo.price = PriceFormatter.parseToPriceString(text.toString());
					}
				}
			}
		} else if (localName.equalsIgnoreCase("Pointsprice")) {

			if (text != null) {
				if (contentInfo != null) {
					contentInfo.pointsPrice = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("Offersprice")) {

			if (text != null) {
				if (contentInfo != null) {
					contentInfo.offersPrice = PriceFormatter.parseToPriceString(text.toString());
				}
			}
		} else if (localName.equalsIgnoreCase("filesize")) {
			if (text != null) {
				if (contentInfo != null) {
					try {
						contentInfo.fileSize = Long
								.valueOf(text.toString());
					} catch (Exception e) {
					}
				}
			}
		} else if (localName.equalsIgnoreCase("onlineDate")) {
			if (text != null) {
				if (contentInfo != null) {
					// Keeps only the part before the first space, so "A B" becomes "A". Text with
					// no space, or one starting with a space (index 0), is stored whole.
					String time = text.toString();
					if (!TextUtils.isEmpty(time)) {
						int index = time.indexOf(" ");
						if (index > 0) {
							time = time.substring(0, index);
						}
					}
					contentInfo.onlineDate = time;
				}
			}
		} else if (localName.equalsIgnoreCase("totalChapterCount")) {
			if (text != null) {
				if (contentInfo != null) {
					contentInfo.totalChapterCount = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("chargeDesc")) {
			if (text != null) {
				if (contentInfo != null) {
					contentInfo.chargeDesc = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("volumnName")) {

			// BookChapters carries the volume name in bookId and the volume ID in coverUrl. Code
			// reading the volume list must look in those fields.
			if (text != null) {
				if (volumnInfo != null) {
					volumnInfo.bookId = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("volumnID")) {

			if (text != null) {
				if (volumnInfo != null) {
					volumnInfo.coverUrl = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("ChapterInfo")) {
			// A chapter is attached at its end tag, after its ID, name and type are set. This
			// relies on ChapterInfoList having created volumnInfo.chapters.
			if (volumnInfo != null && chapterInfo != null) {
				volumnInfo.chapters.add(chapterInfo);
			}
		} else if (localName.equalsIgnoreCase("chapterID")) {
			if (text != null) {
				if (chapterInfo != null) {
					chapterInfo.id = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("chapterName")) {
			if (text != null) {
				if (chapterInfo != null) {
					chapterInfo.name = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("type")) {
			// Inside a volume, a type value that comes before the first ChapterInfo sets the
			// volume count, and later ones set chapter indexes. Every value "0" also adds one to
			// the book's freeChapterNum. For example, chapters typed 0, 1, 0 add 2.
			// Integer.valueOf runs first, so non-numeric text skips the increment. Outside a
			// volume, the type goes to the book.
			if (text != null) {
				try {
					String s = text.toString();
					if (inVolumn) {
						// chapterInfo is cleared when a volume starts, so a type before the
						// volume's first ChapterInfo goes to the volume.
						if(chapterInfo != null) {
							chapterInfo.index = Integer.valueOf(s);
						} else {
							volumnInfo.count = Integer.valueOf(s);
						}
						if (!TextUtils.isEmpty(s) && s.equals("0")) {
							if (contentInfo != null) {
								contentInfo.freeChapterNum++;
							}
						}
					} else {
						if (contentInfo != null) {
							contentInfo.type = Integer.valueOf(text.toString());
						}
					}
				} catch (Exception e) {
				}
			}
		} else if (localName.equalsIgnoreCase("VolumnInfo")) {
			// The flag is cleared first so that later type tags go to the book. Attaching the
			// volume relies on a VolumnInfoList start having created contentInfo.volumes.
			inVolumn = false;
			if (contentInfo != null && volumnInfo != null) {
				contentInfo.volumes.add(volumnInfo);
			}
		} else if (localName.equalsIgnoreCase("Comment")) {
			if (contentInfo != null && commentInfo != null) {
				contentInfo.comments.add(commentInfo);
			}
			// Clearing this sends any later flowerValue and eggValue tags back to the book-level
			// fields.
			inComment = false;
		} else if (localName.equalsIgnoreCase("commentID")) {
			if (text != null) {
				if (commentInfo != null) {
					commentInfo.id = text
							.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("time")) {
			if (text != null) {
				if (commentInfo != null) {
					commentInfo.time = text
							.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("fromUser")) {
			if (text != null) {
				if (commentInfo != null) {
					commentInfo.fromUser = text
							.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("content")) {
			if (text != null) {
				if (commentInfo != null) {
					commentInfo.content = text
							.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("flowerValue")) {
			if (text != null) {
				if (commentInfo != null) {
					try {
						commentInfo.flowerValue = Integer
								.valueOf(text.toString());
					} catch (Exception e) {
					}
				}
			}
		} else if (localName.equalsIgnoreCase("eggValue")) {
			if (text != null) {
				if (commentInfo != null) {
					try {
						commentInfo.eggValue = Integer.valueOf(text
								.toString());
					} catch (Exception e) {
					}
				}
			}
		} else if (localName.equalsIgnoreCase("supportValue")) {
			if (text != null) {
				if (commentInfo != null) {
					try {
						commentInfo.supportValue = Integer
								.valueOf(text.toString());
					} catch (Exception e) {
					}
				}
			}
		} else if (localName.equalsIgnoreCase("Block")) {
			// Clearing inBlock before the block is attached means contentID and contentName after
			// the block go back to the book or to the serial or period entry.
			inBlock = false;
			if (contentInfo != null && blockInfo != null) {
				contentInfo.blocks.add(blockInfo);
			}
		} else if (localName.equalsIgnoreCase("blockName")) {

			if (text != null) {
				if (blockInfo != null) {
					blockInfo.title = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("BlockContent")) {

			// Each PairItem is added at its end tag. blockInfo.volumes exists only if a
			// BlockContentList started inside this block.
			if (blockContent != null && blockInfo != null) {
				blockInfo.volumes.add(blockContent);
			}
		} else if (localName.equalsIgnoreCase("publisher")) {
			if (text != null && contentInfo != null) {
				if (contentInfo.copyright != null) {
					contentInfo.copyright.title = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("isbn")) {
			if (text != null && contentInfo != null) {
				if (contentInfo.copyright != null) {
					contentInfo.copyright.url = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("validity")) {
			if (text != null && contentInfo != null) {
				if (contentInfo.copyright != null) {
					contentInfo.copyright.content = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("infomation")) {
			if (text != null && contentInfo != null) {
				if (contentInfo.copyright != null) {
					contentInfo.copyright.imageUrl = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("SerialContent")) {
			inSerial = false;
			// Entries beyond the cap are still parsed and then discarded. For example, with five
			// SerialContent elements the list keeps the first three, while serialContentCount
			// keeps whatever the document reports.
			if (serialContent != null && contentInfo != null && contentInfo.serialContents != null) {
				// 最多只保留前3个
				if(contentInfo.serialContents.size() < 3) {
					contentInfo.serialContents.add(serialContent);
				}
			}
		} else if (localName.equalsIgnoreCase("serialContentCount")) {
			if (text != null && contentInfo != null) {
				try {
					contentInfo.serialContentCount = Integer.valueOf(text
							.toString());
				} catch (Exception e) {
				}
			}
		} else if (localName.equalsIgnoreCase("isLastest")) {
			if (text != null && serialContent != null) {
				try {
					serialContent.isLatest = Boolean.valueOf(text.toString());
				} catch (Exception e) {
				}
			}
		} else if (localName.equalsIgnoreCase("smallLogo")) {
			if (text != null) {
				if (inSerial) {
					if (serialContent != null) {
						serialContent.smallLogo = text.toString();
					}
				} else if (inPeriod) {
					if (contentInfo != null) {
						// A period entry keeps its logo only when the book's contentType is
						// already set and is not "2". This depends on contentType appearing
						// earlier in the document than the period list.
						if (contentInfo.contentType != null && !contentInfo.contentType.equals("2")) {
							if(periodContent != null) {
								periodContent.smallLogo = text.toString();
							}
						}
					}
				} else {
					if (contentInfo != null) {
						contentInfo.smallLogo = text.toString();
					}
				}
			}
		} else if (localName.equalsIgnoreCase("isOrdered")) {
			// TextUtils.isEmpty treats a null buffer and empty text alike, so an empty isOrdered
			// tag leaves the previous value untouched.
			if (!TextUtils.isEmpty(text)) {
				if (contentInfo != null) {
					try {
						contentInfo.isOrdered = Boolean.valueOf(text.toString());
					} catch (Exception e) {
					}
				}
			}
		} else if (localName.equalsIgnoreCase("chargeMode")) {
			if (text != null) {
				if (contentInfo != null) {
					contentInfo.chargeMode = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("periodContentCount")) {
			if (!TextUtils.isEmpty(text)) {
				if (contentInfo != null) {
					try {
						contentInfo.periodContentCount = Integer.valueOf(text.toString());
					} catch (NumberFormatException e) {
					}
				}
			}
		} else if (localName.equalsIgnoreCase("PeriodContent")) {
			// Only the flag is cleared here, because the entry was already added to periodContents
			// at its start tag.
			inPeriod = false;
		} else if (localName.equalsIgnoreCase("readPointPrice")) {
			if (text != null) {
				if (contentInfo != null) {
					contentInfo.readPointPrice = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("copyrightMark")) {
			if (text != null) {
				if (contentInfo != null) {
					contentInfo.copyrightMark = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("bookNum")) {
			if(!TextUtils.isEmpty(text)) {
				periodContent.bookNum = text.toString();
			}
		} else if (localName.equalsIgnoreCase("MonthProductInfo")) {
			inMonthProduct = false;
			// The product is attached to the book only at its end tag, after productId,
			// productName, currentState and price have been filled.
			contentInfo.monthProductInfo = monthProductInfo;
		} else if (localName.equalsIgnoreCase("productId")) {
			if (text != null) {
				if (monthProductInfo != null) {
					monthProductInfo.id = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("productName")) {
			if (text != null) {
				if (monthProductInfo != null) {
					monthProductInfo.name = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("currentState")) {
			if (text != null) {
				if (monthProductInfo != null) {
					monthProductInfo.state = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("authorIdTemp")) {
			// The Temp tags apply only to serial entries. They write to the most recent
			// SerialContent whether or not it is still open.
			if (text != null) {
				if (serialContent != null) {
					serialContent.authorId = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("authorNameTemp")) {
			if (text != null) {
				if (serialContent != null) {
					serialContent.authorName = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("channelNameTemp")) {
			if (text != null) {
				if (serialContent != null) {
					serialContent.channelName = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("descTemp")) {
			if (text != null) {
				if (serialContent != null) {
					serialContent.description = text.toString();
				}
			}
		} else if (localName.equalsIgnoreCase("freeChapterNum")) {
			if (text != null) {
				if (contentInfo != null) {
					try {
						// An explicit freeChapterNum tag overwrites any count built up from type
						// values, and type "0" values that come after it add on top of the new
						// number.
						contentInfo.freeChapterNum = Integer.valueOf(text.toString());
					} catch (Exception e) {
					}
				}
			}
		}
		// Reset at every end tag, including container tags, so text never carries over from one
		// field to the next.
		text = null;
		state = 0;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Every other object hangs off this one, and several list-creating branches below use
		// contentInfo without a null check, so this tag must come first.
		if (localName.equalsIgnoreCase("ContentInfo")) {

			contentInfo = new ContentInfo2();

		} else if (localName.equalsIgnoreCase("contentID")
				|| localName.equalsIgnoreCase("contentName")
				|| localName.equalsIgnoreCase("catalogID")
				|| localName.equalsIgnoreCase("catalogName")
				|| localName.equalsIgnoreCase("authorID")
				|| localName.equalsIgnoreCase("authorName")
				|| localName.equalsIgnoreCase("contentNum")
				|| localName.equalsIgnoreCase("serialID")
				|| localName.equalsIgnoreCase("serialName")
				|| localName.equalsIgnoreCase("description")
				|| localName.equalsIgnoreCase("count")
				|| localName.equalsIgnoreCase("contentType")
				|| localName.equalsIgnoreCase("mark")
				|| localName.equalsIgnoreCase("clickValue")
				|| localName.equalsIgnoreCase("commentValue")
				|| localName.equalsIgnoreCase("recommendedValue")
				|| localName.equalsIgnoreCase("flowerValue")
				|| localName.equalsIgnoreCase("eggValue")
				|| localName.equalsIgnoreCase("favoriteValue")
				|| localName.equalsIgnoreCase("freeChapterNum")
				|| localName.equalsIgnoreCase("canDownload")
				|| localName.equalsIgnoreCase("isSerial")
				|| localName.equalsIgnoreCase("isFinish")
				|| localName.equalsIgnoreCase("price")
				|| localName.equalsIgnoreCase("filesize")
				|| localName.equalsIgnoreCase("Pointsprice")
				|| localName.equalsIgnoreCase("Offersprice")
				|| localName.equalsIgnoreCase("onlineDate")
				|| localName.equalsIgnoreCase("totalChapterCount")
				|| localName.equalsIgnoreCase("chargeDesc")
				|| localName.equalsIgnoreCase("volumnName")
				|| localName.equalsIgnoreCase("volumnID")
				|| localName.equalsIgnoreCase("chapterID")
				|| localName.equalsIgnoreCase("chapterName")
				|| localName.equalsIgnoreCase("type")
				|| localName.equalsIgnoreCase("commentID")
				|| localName.equalsIgnoreCase("fromUser")
				|| localName.equalsIgnoreCase("time")
				|| localName.equalsIgnoreCase("content")
				|| localName.equalsIgnoreCase("flowerValue")
				|| localName.equalsIgnoreCase("eggValue")
				|| localName.equalsIgnoreCase("supportValue")
				|| localName.equalsIgnoreCase("blockName")
				|| localName.equalsIgnoreCase("publisher")
				|| localName.equalsIgnoreCase("isbn")
				|| localName.equalsIgnoreCase("validity")
				|| localName.equalsIgnoreCase("infomation")
				|| localName.equalsIgnoreCase("smallLogo")
				|| localName.equalsIgnoreCase("isLastest")
				|| localName.equalsIgnoreCase("serialContentCount")
				|| localName.equalsIgnoreCase("authorIdTemp")
				|| localName.equalsIgnoreCase("authorNameTemp")
				|| localName.equalsIgnoreCase("channelNameTemp")
				|| localName.equalsIgnoreCase("descTemp")
				|| localName.equalsIgnoreCase("chargeMode")
				|| localName.equalsIgnoreCase("isOrdered")
				|| localName.equalsIgnoreCase("periodContentCount")
				|| localName.equalsIgnoreCase("readPointPrice")
				|| localName.equalsIgnoreCase("copyrightMark")
				|| localName.equalsIgnoreCase("bookNum")
				|| localName.equalsIgnoreCase("productId")
				|| localName.equalsIgnoreCase("productName")
				|| localName.equalsIgnoreCase("currentState")) {
			// Each listed leaf tag starts a fresh buffer. Text collected for an enclosing listed
			// tag would be discarded at this point.
			this.state = 1;
			this.text = new StringBuilder();
		} else if (localName.equalsIgnoreCase("VolumnInfo")) {
			inVolumn = true;
			volumnInfo = new BookChapters();
			// chapterInfo is cleared so that the previous volume's last chapter is never written
			// to again by this volume's tags.
			chapterInfo = null;
		} else if (localName.equalsIgnoreCase("ChapterInfoList")) {
			// The chapter and volume lists are created only by these List tags. The adds at the
			// ChapterInfo and VolumnInfo end tags assume these lists already exist.
			volumnInfo.chapters = new ArrayList<ChapterItem>();
		} else if (localName.equalsIgnoreCase("ChapterInfo")) {
			chapterInfo = new ChapterItem();
		} else if (localName.equalsIgnoreCase("VolumnInfoList")) {
			contentInfo.volumes = new ArrayList<BookChapters>();
		} else if(localName.equalsIgnoreCase("CommentList")) {
			contentInfo.comments = new ArrayList<CommentInfo>();
		} else if(localName.equalsIgnoreCase("Comment")) {
			commentInfo = new CommentInfo();
			inComment = true;
		} else if(localName.equalsIgnoreCase("BlockList")) {
			
			contentInfo.blocks = new ArrayList<VolumeGroup>();
		}else if(localName.equalsIgnoreCase("Block")) {
			inBlock = true;
			blockInfo = new VolumeGroup();
		} else if(localName.equalsIgnoreCase("BlockContentList")) {
			if(blockInfo != null) {
				blockInfo.volumes = new ArrayList<PairItem>();
			}
		} else if(localName.equalsIgnoreCase("BlockContent")) {
			blockContent = new PairItem();
		} else if(localName.equalsIgnoreCase("Copyright")) {
			//版权页
			contentInfo.copyright = new ShareInfo();
		} else if(localName.endsWith("SerialContentList")) {
			contentInfo.serialContents = new ArrayList<SerialContent>();
		} else if(localName.equalsIgnoreCase("SerialContent")) {
			inSerial = true;
			serialContent = new SerialContent();
		} else if (localName.equalsIgnoreCase("periodContentList")) {
			if (contentInfo != null) {
				contentInfo.periodContents = new ArrayList<ContentInfo2>();
			}
		} else if (localName.equalsIgnoreCase("PeriodContent")) {
			// A new period entry joins the list right away, but only if a periodContentList start
			// tag has already created that list.
			periodContent = new ContentInfo2();
			inPeriod = true;
			if (contentInfo != null && contentInfo.periodContents != null) {
				contentInfo.periodContents.add(periodContent);
			}
		} else if(localName.equalsIgnoreCase("MonthProductInfo")) {
			// The product stays separate from the book until its end tag, and it is the only place
			// where the price tag keeps the raw text.
			inMonthProduct = true;
			monthProductInfo = new DownloadInfo2();
		}
	}
}
