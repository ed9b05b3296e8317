/*
 * Backs a two-row list on the search screen: row 0 shows the hot words passed in through
 * setHotWords, and row 1 shows the saved search history, read from the app database each time that
 * row is bound. Both rows inflate the same HotWordItemBinding layout and fill its TagFlowLayout
 * with a TagAdapter whose tag clicks hand the chosen word to the one OnWordClickListener. A row
 * with nothing to show is collapsed through setItemVisible rather than removed, so getItemCount
 * stays at two. Because history is re-read only on bind, SearchActivity refreshes it with
 * notifyItemChanged(1).
 */
package com.milavia.mango.video.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.databinding.HotWordItemBinding;
import com.milavia.mango.video.databinding.TagItemBinding;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.entity.SearchHistoryWord;
import com.milavia.mango.video.view.tagview.TagAdapter;
import com.milavia.mango.video.view.tagview.TagFlowLayout;
import com.nxtools.video.lemon.R;

import java.util.ArrayList;
import java.util.List;

public class HotWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Owned by the adapter: setHotWords copies the elements in, so later changes to the caller's
     * list do not show here.
     */
    private List<String> hotWords;

    public HotWordAdapter(Context context) {
        this.context = context;
        hotWords = new ArrayList<>();
    }

    /**
     * Collapses a row by making it GONE and zeroing its size, and restores it with wrap-content
     * height and full width; changing the size as well as the visibility keeps a hidden row from
     * leaving a gap. The cast relies on the item view carrying RecyclerView.LayoutParams, which
     * views inflated against the RecyclerView parent in onCreateViewHolder do.
     */
    private void setItemVisible(boolean isVisible, View itemView) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (isVisible) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        // Reassigning the params is what makes the new size take effect in the next layout pass.
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the whole hot-word list and rebinds both rows; an empty list collapses row 0 on
     * that rebind.
     */
    public void setHotWords(List<String> words) {
        hotWords.clear();
        hotWords.addAll(words);
        notifyDataSetChanged();
    }

    /**
     * Both rows send tag clicks here, so it needs to be set before a tag is tapped; SearchActivity
     * sets it right after creating the adapter.
     */
    public OnWordClickListener wordClickListener;

    public interface OnWordClickListener {
        void onWordClick(String text);
    }


    public void setOnWordClickListener(OnWordClickListener listener) {
        this.wordClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 gives type 0 (hot words) and every other position gives type 1 (history), as
        // getItemViewType shows.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                HotWordViewHolder hotWordViewHolder = (HotWordViewHolder) holder;
                if (hotWords == null || hotWords.isEmpty()) {
                    hotWordViewHolder.setVisible(false);
                } else {
                    hotWordViewHolder.setVisible(true);
                    // The clear button belongs to the history row only; INVISIBLE hides it here
                    // while keeping its space in the layout.
                    hotWordViewHolder.binding.clear.setVisibility(View.INVISIBLE);
                    hotWordViewHolder.binding.title.setText(context.getString(R.string.search_hot_word_tips));
                    // A new TagAdapter is built on each bind over hotWords itself, so the position
                    // passed to onTagClick indexes the same list the tags were drawn from.
                    hotWordViewHolder.binding.tagLayout.setAdapter(new TagAdapter<String>(hotWords) {
                        @Override
                        public void onTagClick(int position, View view) {
                            wordClickListener.onWordClick(hotWords.get(position));
                        }

                        @Override
                        public View getView(TagFlowLayout parent, final int position, String word) {
                            // Each tag is inflated against the tag layout without being attached;
                            // the returned TextView, the binding's root, is what the flow layout
                            // receives.
                            TagItemBinding hotItemBinding = TagItemBinding.inflate(LayoutInflater.from(context),
                                    hotWordViewHolder.binding.tagLayout, false);
                            TextView textView = hotItemBinding.getRoot();
                            textView.setText(word);
                            return textView;
                        }
                    });
                }
                break;
            case 1:
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
                //搜索记录
                List<SearchHistoryWord> words = AppDatabase.getInstance().searchHistoryDao().getAll();
                if (words.isEmpty()) {
                    historyViewHolder.setVisible(false);
                } else {
                    historyViewHolder.setVisible(true);
                    historyViewHolder.binding.title.setText(context.getString(R.string.search_history_tips));
                    historyViewHolder.binding.clear.setVisibility(View.VISIBLE);
                    historyViewHolder.setVisible(true);

                    // The tag adapter keeps the list read above, so a click maps its position back
                    // to that list's keyWord.
                    historyViewHolder.binding.tagLayout.setAdapter(new TagAdapter<SearchHistoryWord>(words) {
                        @Override
                        public View getView(TagFlowLayout parent, int position, SearchHistoryWord word) {
                            TagItemBinding historyItemBinding = TagItemBinding.inflate(LayoutInflater.from(context), historyViewHolder.binding.tagLayout, false);
                            TextView textView = historyItemBinding.getRoot();
                            textView.setText(word.keyWord);
                            return textView;
                        }

                        @Override
                        public void onTagClick(int position, View view) {
                            wordClickListener.onWordClick(words.get(position).keyWord);
                        }
                    });

                    // Deletes every stored history entry and collapses this row at once, without
                    // waiting for a rebind.
                    historyViewHolder.binding.clear.setOnClickListener(v -> {
                        a_2.e(v);
                        AppDatabase.getInstance().searchHistoryDao().deleteAll();
                        historyViewHolder.setVisible(false);
                    });
                }
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; only the holder class differs, and the casts in
        // onBindViewHolder depend on that pairing.
        return viewType == 0 ? new HotWordViewHolder(HotWordItemBinding.inflate(LayoutInflater.from(context),
                parent, false)) :
                new HistoryViewHolder(HotWordItemBinding.inflate(LayoutInflater.from(context),
                        parent, false));
    }


    @Override
    public int getItemCount() {
        // Fixed at two rows, hot words then history; an empty row is collapsed, not dropped.
        return 2;
    }

    /**
     * Holds the row binding for position 0 and collapses or restores the row through the adapter's
     * setItemVisible.
     */
    class HotWordViewHolder extends RecyclerView.ViewHolder {
        private HotWordItemBinding binding;

        public HotWordViewHolder(HotWordItemBinding b) {
            super(b.getRoot());
            binding = b;
        }

        public void setVisible(boolean isVisible) {
            setItemVisible(isVisible, itemView);
        }
    }

    /**
     * Same layout as the hot-word holder, used for the history row at position 1.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {

        private HotWordItemBinding binding;

        public HistoryViewHolder(HotWordItemBinding b) {
            super(b.getRoot());
            binding = b;
        }

        public void setVisible(boolean isVisible) {
            setItemVisible(isVisible, itemView);
        }
    }

    @Override
    public int getItemViewType(final int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }
}
