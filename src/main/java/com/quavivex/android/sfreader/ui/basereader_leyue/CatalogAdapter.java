/*
 * Supplies the rows of the catalog list straight from the controller's catalogItems, so each
 * redraw reflects that shared list. A row shows the entry's title indented by its level, its page
 * count as subtitle, optional colours taken from the entry, and an indicator shown only from the
 * controller's indicatorStartPosition onward. Row views are reused through a CatalogViewHolder
 * kept in the view tag.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivex.android.sfreader.util.DisplayUtils;
import com.quavivex.lereader.core.format.TocItem;

final class CatalogAdapter extends BaseAdapter
{

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    CatalogAdapter(ReaderController readercontroller, byte byte0)
    {
        this(readercontroller);
    }

    private CatalogAdapter(ReaderController readercontroller)
    {
        super();
        owner = readercontroller;
    }

    @Override
    public final int getCount()
    {
        return owner.catalogItems.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return owner.catalogItems.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        TocItem tocitem;
        CatalogViewHolder catalogviewholder;
        // A new row is inflated and its three views are looked up once; a reused row gets them
        // back from its tag.
        if(view == null)
        {
            catalogviewholder = new CatalogViewHolder(this, (byte)0);
            view = LayoutInflater.from(owner.getContext()).inflate(2130903196, null);
            catalogviewholder.title = (TextView)view.findViewById(2131296715);
            catalogviewholder.subtitle = (TextView)view.findViewById(2131296716);
            catalogviewholder.indicator = view.findViewById(2131296717);
            view.setTag(catalogviewholder);
        } else
        {
            catalogviewholder = (CatalogViewHolder)view.getTag();
        }
        tocitem = (TocItem)getItem(i);
        // A null page count gives an empty subtitle.
        if(tocitem.getPageCount() != null)
        {
            catalogviewholder.subtitle.setText(String.valueOf(tocitem.getPageCount()));
        } else
        {
            catalogviewholder.subtitle.setText("");
        }
        // When present, the start-page value is set as the background colour of both texts. When
        // it is null the backgrounds are cleared, so a reused row does not keep the last entry's
        // colour.
        if(tocitem.getStartPage() != null)
        {
            catalogviewholder.title.setBackgroundColor(tocitem.getStartPage().intValue());
            catalogviewholder.subtitle.setBackgroundColor(tocitem.getStartPage().intValue());
        } else
        {
            catalogviewholder.title.setBackgroundDrawable(null);
            catalogviewholder.subtitle.setBackgroundDrawable(null);
        }
        // Likewise the end-page value becomes the text colour, or else the default colour resource
        // is restored.
        if(tocitem.getEndPage() != null)
        {
            catalogviewholder.title.setTextColor(tocitem.getEndPage().intValue());
            catalogviewholder.subtitle.setTextColor(tocitem.getEndPage().intValue());
        } else
        {
            catalogviewholder.title.setTextColor(owner.getContext().getResources().getColor(2131099704));
            catalogviewholder.subtitle.setTextColor(owner.getContext().getResources().getColor(2131099704));
        }
        DisplayUtils.dpToPx(11F);
        // indent the title by the item's level
        int j = DisplayUtils.dpToPx(10F) * tocitem.getLevel();
        // Only the left padding depends on the level: level 2 gives twice the 10 dp step, in
        // pixels. Top, right and bottom come from the row view.
        catalogviewholder.title.setPadding(j, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        // the entry's name; the text and PDF views keep it in href, which for a book file is a path
        catalogviewholder.title.setText(android.text.TextUtils.isEmpty(tocitem.getTitle()) ? tocitem.getHref() : tocitem.getTitle());
        // The indicator is INVISIBLE (4) when the row comes before indicatorStartPosition, when
        // that position is negative, or when indicatorHidden is set. With a start of 5, row 3
        // hides it and row 7 shows it.
        if(i < owner.indicatorStartPosition || owner.indicatorStartPosition < 0 || owner.indicatorHidden)
            catalogviewholder.indicator.setVisibility(4);
        else
            catalogviewholder.indicator.setVisibility(0);
        return view;
    }

    final ReaderController owner;
}
