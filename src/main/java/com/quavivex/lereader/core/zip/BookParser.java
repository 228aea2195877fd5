/*
 * Reads an epub zip in one pass. openFile lists the zip's file entries, follows container.xml to
 * the opf, fills bookInfo from its metadata, turns the spine into the resource names and the ncx
 * into a flat table of contents, then marks the book parsed. indexOfToc and getTocItem match toc
 * hrefs against the resource names by full path without the fragment, while openResource and
 * readCover find entries by exact name or path suffix. Each method opens and closes its own
 * ZipFile. The only state kept here is entryNames, which openFile refills; everything else lives
 * in the inherited fields.
 */
package com.quavivex.lereader.core.zip;

import com.quavivex.lereader.core.format.BookCover;
import com.quavivex.lereader.core.format.BookInfo;
import com.quavivex.lereader.core.format.FormatPlugin;
import com.quavivex.lereader.core.format.TocItem;
import com.quavivex.lereader.core.format.io.StreamUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * epub(zip)书籍解析：META-INF/container.xml指向opf文件，opf给出书籍信息、资源清单和阅读顺序，
 * ncx给出目录。资源名和目录的href都是zip内的完整路径。
 */
public final class BookParser extends FormatPlugin {

	/**
	 * The fixed place an epub names its opf file.
	 */
	private static final String CONTAINER = "META-INF/container.xml";

	/**
	 * zip内所有非目录的入口名称
	 */
	private ArrayList<String> entryNames = new ArrayList<String>();

	public BookParser(String pFilePath) {
		super(pFilePath);
	}

	@Override
	public final void openFile(String pFilePath) {
		// All state is reset first so reopening starts fresh; without the clear, entryNames would
		// collect duplicates across opens.
		filePath = pFilePath;
		parsed = false;
		bookInfo = new BookInfo();
		entryNames.clear();
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(filePath);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Directories are skipped so findEntry only ever returns file entries.
				if (!entry.isDirectory()) {
					entryNames.add(entry.getName());
				}
			}

			// readXml throws FileNotFoundException for a missing entry, which the catch below
			// absorbs, leaving parsed false.
			Document container = readXml(zipFile, CONTAINER);
			Element rootfile = first(container.getDocumentElement(), "rootfile");
			if (rootfile == null) {
				// Returns without marking the book parsed, so the next loadBookInfo tries again;
				// the finally block still closes the zip.
				return;
			}
			// full-path is relative to the zip root: for "OEBPS/content.opf" opfDir is "OEBPS/",
			// against which manifest hrefs are resolved.
			String opfPath = rootfile.getAttribute("full-path");
			String opfDir = dirOf(opfPath);
			Document opf = readXml(zipFile, opfPath);
			Element pkg = opf.getDocumentElement();

			// first searches every depth in any namespace, so prefixed elements such as dc:title
			// match; a missing element yields "".
			bookInfo.title = textOf(first(pkg, "title"));
			bookInfo.author = textOf(first(pkg, "creator"));
			bookInfo.publisher = textOf(first(pkg, "publisher"));
			bookInfo.id = textOf(first(pkg, "identifier"));

			// manifest: id -> full path of the item
			HashMap<String, String> manifest = new HashMap<String, String>();
			NodeList items = pkg.getElementsByTagNameNS("*", "item");
			for (int i = 0; i < items.getLength(); i++) {
				Element item = (Element) items.item(i);
				// Stores full zip paths: "Text/ch1.xhtml" under opfDir "OEBPS/" becomes
				// "OEBPS/Text/ch1.xhtml". A repeated id keeps the later item.
				manifest.put(item.getAttribute("id"), resolve(opfDir, item.getAttribute("href")));
			}

			// spine: reading order of the chapter files
			ArrayList<String> spine = new ArrayList<String>();
			Element spineElement = first(pkg, "spine");
			if (spineElement != null) {
				NodeList refs = spineElement.getElementsByTagNameNS("*", "itemref");
				for (int i = 0; i < refs.getLength(); i++) {
					// An idref naming no manifest item is dropped, so the spine can be shorter
					// than the itemref list.
					String path = manifest.get(((Element) refs.item(i)).getAttribute("idref"));
					if (path != null) {
						spine.add(path);
					}
				}
			}
			setResourceNames(spine);

			// toc: the ncx named by the spine, ordered by playOrder
			String ncxPath = spineElement == null ? null : manifest.get(spineElement.getAttribute("toc"));
			ArrayList<TocItem> toc = new ArrayList<TocItem>();
			if (ncxPath != null) {
				Document ncx = readXml(zipFile, ncxPath);
				Element navMap = first(ncx.getDocumentElement(), "navMap");
				if (navMap != null) {
					// ncx hrefs are relative to the ncx's own directory, not the opf's.
					readNavPoints(navMap, null, dirOf(ncxPath), toc);
				}
			}
			Collections.sort(toc, new TocIndexComparator(this, (byte) 0));
			setTocItems(toc);
			// Reached only when every step above succeeded.
			markParsed();
		} catch (Exception e) {
			// an unreadable book keeps an empty toc, which callers treat as a failed open
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 把navPoint及其子节点按先序加入列表；没有playOrder的节点按出现顺序编号
	 */
	private void readNavPoints(Element parentElement, TocItem parent, String ncxDir, ArrayList<TocItem> out) {
		// Walks direct children only, unlike first(), so each nested navPoint is reached once,
		// through the recursion that passes its parent item.
		for (Node n = parentElement.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE || !"navPoint".equals(localName(n))) {
				continue;
			}
			Element navPoint = (Element) n;
			// Default is position in the flat list plus one: a third navPoint overall with no
			// playOrder, or a non-numeric one, gets 3.
			int index = out.size() + 1;
			String playOrder = navPoint.getAttribute("playOrder");
			if (playOrder.length() > 0) {
				try {
					index = Integer.parseInt(playOrder.trim());
				} catch (NumberFormatException e) {
				}
			}
			TocItem item = new TocItem(parent, index);
			Element label = first(navPoint, "navLabel");
			// first searches all descendants, so this takes the first text element under the first
			// navLabel in document order beneath this navPoint.
			item.setTitle(textOf(label == null ? null : first(label, "text")));
			Element content = first(navPoint, "content");
			if (content != null) {
				// The fragment is kept: "Text/ch1.xhtml#s2" in "OEBPS/" becomes
				// "OEBPS/Text/ch1.xhtml#s2".
				item.setHref(resolve(ncxDir, content.getAttribute("src")));
			}
			out.add(item);
			// Recursing after adding the item gives preorder: each parent precedes its children.
			readNavPoints(navPoint, item, ncxDir, out);
		}
	}

	@Override
	public final BookInfo loadBookInfo() {
		// Parses lazily; while opening keeps failing, every call retries.
		if (!parsed) {
			openFile(filePath);
		}
		return bookInfo;
	}

	/**
	 * @return 目录项指向的章节（阅读顺序中的资源）下标，找不到时为-1
	 */
	@Override
	public final int indexOfToc(TocItem toc) {
		if (toc == null || toc.getHref() == null) {
			return -1;
		}
		// With the fragment removed, "OEBPS/ch2.xhtml#sec" matches the spine entry
		// "OEBPS/ch2.xhtml".
		return getResourceNames().indexOf(stripFragment(toc.getHref()));
	}

	/**
	 * @return 指向第paramInt个章节的第一个目录项，没有时为null
	 */
	@Override
	public final TocItem getTocItem(int paramInt) {
		ArrayList<String> names = getResourceNames();
		if (paramInt < 0 || paramInt >= names.size()) {
			return null;
		}
		String name = names.get(paramInt);
		// The first match in the toc's sorted order wins.
		for (TocItem item : getTocItems()) {
			if (item.getHref() != null && name.equals(stripFragment(item.getHref()))) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 按url查找zip内的资源：去掉锚点和开头的相对路径后，按后缀匹配入口名称
	 * @return 找不到时为null
	 */
	@Override
	public final ZipResource openResource(String pUrl) {
		String name = findEntry(pUrl);
		return name == null ? null : new ZipResource(filePath, name);
	}

	/**
	 * 读取名称为pTitle的资源的全部内容
	 * @return 找不到资源时为null
	 */
	@Override
	public final BookCover readCover(String pTitle) throws IOException {
		String name = findEntry(pTitle);
		if (name == null) {
			return null;
		}
		ZipFile zipFile = new ZipFile(filePath);
		try {
			// The whole entry is read into memory.
			InputStream in = zipFile.getInputStream(zipFile.getEntry(name));
			byte[] data = StreamUtils.toByteArray(in);
			in.close();
			return new BookCover(name, pTitle, data);
		} finally {
			zipFile.close();
		}
	}

	/**
	 * @return 书籍文件的输入流，文件不存在时为null
	 */
	@Override
	public final InputStream openStream() {
		try {
			// The caller owns and must close the returned stream.
			return new FileInputStream(filePath);
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	/**
	 * Example: "../Images/cover.jpg#x" becomes "Images/cover.jpg"; with no such exact entry, it
	 * matches "OEBPS/Images/cover.jpg" by suffix.
	 */
	private String findEntry(String url) {
		if (url == null) {
			return null;
		}
		String name = stripFragment(url);
		// Each pass drops everything up to the first slash: "../../a.png" gives "../a.png", then
		// "a.png".
		while (name.startsWith("../") || name.startsWith("./") || name.startsWith("/")) {
			name = name.substring(name.indexOf('/') + 1);
		}
		// A url made only of a fragment or prefixes, such as "#top", names no resource.
		if (name.length() == 0) {
			return null;
		}
		if (entryNames.contains(name)) {
			return name;
		}
		for (String entry : entryNames) {
			// The leading "/" keeps "cover.jpg" from matching "mycover.jpg"; the first match in
			// zip order is returned.
			if (entry.endsWith("/" + name)) {
				return entry;
			}
		}
		return null;
	}

	private static Document readXml(ZipFile zipFile, String name) throws Exception {
		ZipEntry entry = zipFile.getEntry(name);
		if (entry == null) {
			throw new FileNotFoundException(name);
		}
		InputStream in = zipFile.getInputStream(entry);
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness sets local names, which the "*" namespace lookups in first()
			// match on.
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// The doctype of an ncx names a DTD on the web; it is not fetched.
			builder.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					// An empty source stands in for any external entity, so parsing never loads
					// the DTD.
					return new InputSource(new StringReader(""));
				}
			});
			return builder.parse(new ByteArrayInputStream(StreamUtils.toByteArray(in)));
		} finally {
			in.close();
		}
	}

	/**
	 * @return parent下第一个本地名为name的元素（任意层），没有时为null
	 */
	private static Element first(Element parent, String name) {
		// A null parent is accepted so lookups can chain on elements that may be missing.
		if (parent == null) {
			return null;
		}
		NodeList list = parent.getElementsByTagNameNS("*", name);
		return list.getLength() > 0 ? (Element) list.item(0) : null;
	}

	private static String localName(Node n) {
		String name = n.getLocalName();
		// Nodes built without namespaces have no local name, so the node name is used instead.
		return name != null ? name : n.getNodeName();
	}

	private static String textOf(Element e) {
		// Missing elements give "", so callers need no null checks.
		return e == null ? "" : e.getTextContent().trim();
	}

	private static String stripFragment(String href) {
		// Everything from the first '#' on is removed.
		int hash = href.indexOf('#');
		return hash >= 0 ? href.substring(0, hash) : href;
	}

	/**
	 * @return path所在的目录，带结尾的/；在zip根下时为空串
	 */
	private static String dirOf(String path) {
		int slash = path.lastIndexOf('/');
		// "OEBPS/content.opf" gives "OEBPS/"; "content.opf" gives "".
		return slash >= 0 ? path.substring(0, slash + 1) : "";
	}

	/**
	 * 把相对dir的href化为zip内的完整路径，并处理其中的.和..，锚点保留
	 */
	private static String resolve(String dir, String href) {
		// Empty and "." segments are dropped, and ".." pops the last kept one, or is ignored at
		// the root: "OEBPS/Text/" + "../Images/a.png" gives "OEBPS/Images/a.png".
		String[] parts = (dir + href).split("/");
		ArrayList<String> out = new ArrayList<String>();
		for (String part : parts) {
			if (part.length() == 0 || part.equals(".")) {
				continue;
			}
			if (part.equals("..")) {
				if (!out.isEmpty()) {
					out.remove(out.size() - 1);
				}
				continue;
			}
			out.add(part);
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < out.size(); i++) {
			if (i > 0) {
				sb.append('/');
			}
			sb.append(out.get(i));
		}
		return sb.toString();
	}
}
