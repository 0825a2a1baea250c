/*
 * RecyclerView that builds its own layout manager from XML attributes and swaps visibility between
 * itself and an attached empty-state view according to the adapter's item count. An observer
 * registered on the current adapter calls updateEmptyState on every change, insertion or removal.
 * That call hides the list when no items remain, shows the empty view, and fills its title,
 * description, image, button and loader from the values last stored by setEmptyContent. The empty
 * view must contain views with the ids tvEmptyTitle, tvEmptyDescription, ivEmptyImage, btnEmpty
 * and pbLoader.
 */
package com.sm.worldclock.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sm.worldclock.R;

public class CustomRecyclerView extends RecyclerView {

    private Context context;
    private View emptyView, placeholderView;
    AppCompatButton emptyButton;
    private String emptyTitle, emptyDescription, emptyButtonText;
    private int emptyImageRes;
    private boolean showLoader;
    View.OnClickListener emptyClickListener;

    /**
     * Observer to listen change in list
     */
    private RecyclerView.AdapterDataObserver adapterObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyAttributes(context, attrs);
    }

    /**
     * In the layout editor no layout manager is set. At runtime an unknown direction falls back to
     * vertical, an unknown type falls back to a linear list, and spanCount is used only by grid
     * and staggered layouts; for example, type 1 with no count gives a three-column vertical grid.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        LayoutManager layoutManager;
        // Span count defaults to 3; direction is 0 vertical, 1 horizontal; type is 0 linear, 1
        // grid, 2 staggered.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRecyclerView);
        final int direction = typedArray.getInt(R.styleable.CustomRecyclerView_crvSpanDirection, 0);
        final int type = typedArray.getInt(R.styleable.CustomRecyclerView_crvSpanType, 0);
        final int spanCount = typedArray.getInt(R.styleable.CustomRecyclerView_crvSpanCount, 3);

        if (!isInEditMode()) {
            int orientation = VERTICAL;
            switch (direction) {
                case 0:
                    orientation = VERTICAL;
                    break;
                case 1:
                    orientation = HORIZONTAL;
                    break;
            }
            switch (type) {
                case 0:
                    layoutManager = new LinearLayoutManager(context, orientation, false);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(context, spanCount, orientation, false);
                    break;
                case 2:
                    layoutManager = new StaggeredGridLayoutManager(spanCount, orientation);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(context, orientation, false);
                    break;
            }
            setLayoutManager(layoutManager);
            typedArray.recycle();
        }
    }

    /**
     * Takes a colour resource id, not a colour value, and needs setEmptyView to have been called
     * first.
     */
    public void setEmptyViewTextColor(int textColor) {
        TextView tvEmptyTitle = emptyView.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, textColor));
    }


    /**
     * Updates visibility of empty view
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer moves from the old adapter to the new one, so changes in an adapter that is
        // no longer shown can't toggle the empty view.
        RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }
        // Show/hide the empty view for the new adapter
        updateEmptyState();
    }


    /**
     * Changes the empty view
     *
     * @param emptyView View to show when the list is empty
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Update the state of the Empty View
        updateEmptyState();
    }


    /**
     * Does nothing until both an empty view and an adapter are present. For example, an adapter
     * with 0 items shows the empty view and sets the list GONE, and one inserted item reverses
     * both through the observer. The empty view's content is refreshed even when it ends up
     * hidden.
     */
    void updateEmptyState() {
        if (emptyView != null && getAdapter() != null) {
            final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);

            if (placeholderView != null) {
                placeholderView.setVisibility(emptyViewVisible ? View.GONE : View.VISIBLE);
            }
            setVisibility(emptyViewVisible ? View.GONE : View.VISIBLE);
            refreshEmptyViews();
        }
    }

    /**
     * Stores the content for the empty view and applies it now only if the empty view is visible;
     * otherwise it is applied on the next updateEmptyState. An empty string hides the matching
     * text or button, an image id of 0 or less hides the image, and loader shows the progress bar.
     */
    public void setEmptyContent(String title, String description, String buttonText, int image, boolean loader, OnClickListener listener) {
        emptyTitle = title;
        emptyDescription = description;
        emptyButtonText = buttonText;
        emptyImageRes = image;
        showLoader = loader;
        emptyClickListener = listener;

        if (emptyView == null || emptyView.getVisibility() != View.VISIBLE)
            return;

        refreshEmptyViews();
    }

    /**
     * Title-only variant with no description, button, image or listener.
     */
    public void setEmptyMessage(String title, boolean loader) {
        setEmptyContent(title, "", "", 0, loader, null);
    }

    /**
     * Shows at most the loader, since every text is empty and the image id is 0.
     */
    public void setEmptyData(boolean loader) {
        setEmptyContent("", "", "", 0, loader, null);
    }

    /**
     * Looks the child views up on each call and loads a separate Animation for each view, because
     * an Animation keeps its own start time and progress.
     */
    private void refreshEmptyViews() {
        TextView tvEmptyTitle = emptyView.findViewById(R.id.tvEmptyTitle);
        TextView tvEmptyDescription = emptyView.findViewById(R.id.tvEmptyDescription);
        ImageView ivEmptyImage = emptyView.findViewById(R.id.ivEmptyImage);
        emptyButton = emptyView.findViewById(R.id.btnEmpty);
        ProgressBar pbLoader = emptyView.findViewById(R.id.pbLoader);


        final Animation animTitle = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        final Animation animDescription = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        final Animation animImage = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        final Animation animButton = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);

        tvEmptyDescription.setVisibility(TextUtils.isEmpty(emptyDescription) ? View.GONE : View.VISIBLE);
        tvEmptyTitle.setVisibility(TextUtils.isEmpty(emptyTitle) ? View.GONE : View.VISIBLE);
        emptyButton.setVisibility(TextUtils.isEmpty(emptyButtonText) ? View.GONE : View.VISIBLE);
        ivEmptyImage.setVisibility(emptyImageRes <= 0 ? View.GONE : View.VISIBLE);

        pbLoader.setVisibility(showLoader ? View.VISIBLE : View.GONE);

        try {
            tvEmptyTitle.startAnimation(animTitle);
            tvEmptyDescription.startAnimation(animDescription);
            emptyButton.startAnimation(animButton);
            if (ivEmptyImage.getVisibility() == View.VISIBLE) {
                ivEmptyImage.setImageResource(emptyImageRes);
                ivEmptyImage.startAnimation(animImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvEmptyTitle.setText(emptyTitle);
        tvEmptyDescription.setText(emptyDescription);
        emptyButton.setText(emptyButtonText);
        if (ivEmptyImage.getVisibility() == View.VISIBLE) {
            ivEmptyImage.setImageResource(emptyImageRes);
            ivEmptyImage.startAnimation(animImage);
        }
        // The lambda reads emptyClickListener at click time, so a later setEmptyContent call
        // changes the action without rebinding. When the button text is empty, as in
        // setEmptyMessage and setEmptyData, the button is hidden, so their null listener is not
        // invoked through it.
        emptyButton.setOnClickListener(v -> onEmptyButtonClick(v));
    }


    private void onEmptyButtonClick(View v) {
        emptyClickListener.onClick(v);
    }

}
