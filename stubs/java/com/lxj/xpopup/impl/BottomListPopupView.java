// Stand-in for XPopup (not served by any registry here): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.widget.VerticalRecyclerView;

/**
 * A list across the bottom; a tap on a row calls onSelect(position, text), then dismisses.
 * With a bindLayoutId that layout is the content: its "recyclerView" and "tv_title" ids (looked up
 * by name in the app's resources) get the rows and the title; rows are bindItemLayoutId, text in
 * their first TextView. Without one the popup builds a plain title and list.
 */
public class BottomListPopupView extends BottomPopupView {
    private final int bindLayoutId, bindItemLayoutId;
    private String title;
    private String[] items;
    private int[] iconIds;
    private OnSelectListener selectListener;
    private RecyclerView list;
    private TextView titleView;

    public BottomListPopupView(Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
    }

    public BottomListPopupView setStringData(String title, String[] data, int[] iconIds) {
        this.title = title;
        this.items = data;
        this.iconIds = iconIds;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected View createPopupContent() {
        Context context = getContext();
        if (bindLayoutId != 0) {
            View root = super.createPopupContent();
            // XPopup finds these views by its own resource ids; here they are looked up by name in
            // the app's package, and a missing list falls back to the first RecyclerView in the
            // layout.
            View found = byName(root, "recyclerView");
            list = found instanceof RecyclerView ? (RecyclerView) found : first(root, RecyclerView.class);
            found = byName(root, "tv_title");
            titleView = found instanceof TextView ? (TextView) found : null;
            return root;
        }
        LinearLayout card = xpCard(context, 0);
        card.setPadding(0, xpDp(context, 8), 0, xpDp(context, 8));
        titleView = xpText(context, "", 17, 0xFF222222);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, xpDp(context, 12), 0, xpDp(context, 8));
        card.addView(titleView, new LinearLayout.LayoutParams(-1, -2));
        list = new VerticalRecyclerView(context);
        card.addView(list, new LinearLayout.LayoutParams(-1, -2));
        return card;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        }
        if (list == null) return;
        if (list.getLayoutManager() == null) list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                Context context = parent.getContext();
                View row;
                if (bindItemLayoutId != 0) {
                    row = LayoutInflater.from(context).inflate(bindItemLayoutId, parent, false);
                } else {
                    TextView text = xpText(context, "", 16, 0xFF222222);
                    text.setGravity(Gravity.CENTER);
                    text.setPadding(0, xpDp(context, 14), 0, xpDp(context, 14));
                    text.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                    row = text;
                }
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Text goes to the row's first TextView and the icon becomes its left compound
                // drawable, whereas XPopup fills the row's tv_text view and shows the icon in a
                // separate iv_image view.
                TextView text = first(holder.itemView, TextView.class);
                if (text != null) {
                    text.setText(items[position]);
                    int icon = iconIds != null && position < iconIds.length ? iconIds[position] : 0;
                    text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                }
                holder.itemView.setOnClickListener(v -> {
                    int at = holder.getBindingAdapterPosition();
                    if (at == RecyclerView.NO_POSITION) return;
                    if (selectListener != null) selectListener.onSelect(at, items[at]);
                    // Closes after every pick; in XPopup, closing depends on the autoDismiss
                    // option.
                    dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return items == null ? 0 : items.length;
            }
        });
    }

    private View byName(View root, String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            T found = first(group.getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
