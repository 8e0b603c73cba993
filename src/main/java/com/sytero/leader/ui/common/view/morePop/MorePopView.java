/*
 * Turns an image view into a menu button: each tap builds a fresh ListPopupWindow over the current
 * entries, anchored under this view. The entries list is filled by initData and read by the
 * popup's adapter, and a pick dismisses the popup before the OnSelectListener hears of it.
 */
package com.sytero.leader.ui.common.view.morePop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.sytero.leader.R;

import java.util.ArrayList;

/**
 * The toolbar's "more" button: a tap opens a popup list of the entries given to initData; picking
 * one closes it and tells the OnSelectListener the entry's position and text.
 */
public class MorePopView extends AppCompatImageView {

    public interface OnSelectListener {
        void onItemClick(int pos, String text);
    }

    private final ArrayList<MorePopBean> items = new ArrayList<>();
    private OnSelectListener onSelectListener;
    private ListPopupWindow popup;

    public MorePopView(Context context) {
        this(context, null);
    }

    public MorePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An icon set in XML is kept; only a view without one gets the default more icon.
        if (getDrawable() == null) {
            setImageResource(R.drawable.icon_more_pop);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
    }

    public void initData(ArrayList<MorePopBean> list) {
        // Replaces the entries; the list must not be null. The change shows the next time the
        // popup opens, since the adapter is built per tap.
        items.clear();
        items.addAll(list);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    /** The open popup, or null (for screens that pick an entry). */
    public ListPopupWindow getPopup() {
        // The popup from the latest tap, whether still open or already dismissed; null before the
        // first tap.
        return popup;
    }

    private void showPopup() {
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setWidth(getResources().getDimensionPixelSize(R.dimen.more_pop_width));
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<MorePopBean>(getContext(), R.layout.item_more_pop, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter inflates item_more_pop, whose root must be a TextView, and
                // fills it with toString(); the entry's text then replaces that.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                MorePopBean bean = items.get(position);
                tv.setText(bean.text);
                // Puts the icon left of the text; an icon of 0 leaves the row without one.
                tv.setCompoundDrawablesWithIntrinsicBounds(bean.icon, 0, 0, 0);
                return tv;
            }
        });
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closed first, so the listener can open another popup or leave the screen without
                // this one staying up.
                popup.dismiss();
                if (onSelectListener != null) {
                    onSelectListener.onItemClick(position, items.get(position).text);
                }
            }
        });
        popup.show();
    }
}
