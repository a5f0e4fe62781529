/*
 * Shows articles as rows with a title and a caret icon, and reports a tap on either one to an
 * ArticleListListener along with the article and its row position. Theme colors are read once from
 * GymConfig in the constructor and applied when each row view is created. Fonts and the row
 * background are set again on every bind.
 */
package com.syterel.com.android.migym.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmArticles;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom list adapter
 */
public class ArticleListRecyclerAdapter extends RecyclerView.Adapter<ArticleListRecyclerAdapter.MyViewHolder> {

    /**
     * This is the adapter's own copy of the list it was given, so later changes to the caller's
     * list do not show here.
     */
    private List<RealmArticles> objects;
    private Context context;
    private int appTextColor;
    private int iconTintColor = -1;
    private ArticleListListener articleListListener;

    public ArticleListRecyclerAdapter(Context context, List<RealmArticles> objects, ArticleListListener articleListListener) {

        // Copying with new ArrayList<>(objects) throws if objects is null, so callers must pass a
        // list, even an empty one.
        this.objects = new ArrayList<>(objects);
        this.context = context;
        this.appTextColor = GymConfig.getInstance().getTheme_text_color();
        this.iconTintColor = GymConfig.getInstance().getIconTintColor();
        this.articleListListener = articleListListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_news, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final RealmArticles realmArticle = objects.get(position);

        // This runs on every bind rather than in the holder, so a recycled row always gets the
        // bold 18sp title and the secondary background. That background overrides the one set when
        // the holder was created.
        holder.txtName.setTypeface(ResourcesCompat.getFont(context, R.font.migym_bold_font));
        holder.txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        holder.linearLayoutRow.setBackgroundColor(MiGymColorUtil.getSecondaryColor());

        holder.caretTextView.setTag(position);
        holder.txtName.setTag(position);
        holder.txtName.setText(realmArticle.getTitle());
        // The dummy view is emptied and hidden, but INVISIBLE still keeps its space in the layout.
        holder.tvDummy.setText("");
        holder.tvDummy.setVisibility(View.INVISIBLE);
        // The title and the caret fire the same callback, always with isNewSubject true and with
        // the position captured at bind time.
        holder.txtName.setOnClickListener(view -> articleListListener.onArticleListClicked(true,realmArticle,position));
        holder.caretTextView.setOnClickListener(view ->  articleListListener.onArticleListClicked(true,realmArticle,position));
    }

    @Override
    public int getItemCount() {
        return objects == null ? 0 : objects.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public RealmArticles getItem(int position) {
        // Returns null only when the list field is null; a position out of range throws from
        // List.get.
        return objects == null ? null : objects.get(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, tvDummy;
        TextView caretTextView;
        LinearLayout linearLayoutRow;

        /**
         * Colors and the caret's font and size are applied once per created view, with the caret
         * using the font from Utilities.getCustomFontAwsome in bold.
         */
        public MyViewHolder(View view) {
            super(view);
            linearLayoutRow = (LinearLayout) view.findViewById(R.id.row);
            txtName = (TextView) view.findViewById(R.id.row_cell_text_multilevel);
            txtName.setTextColor(appTextColor);
            tvDummy = (TextView) view.findViewById(R.id.row_cell_text_dummy_multilevel);
            caretTextView = (TextView) view.findViewById(R.id.row_cell_btn_multilevel);
            caretTextView.setTextColor(iconTintColor);
            caretTextView.setTypeface(Utilities.getCustomFontAwsome(context), Typeface.BOLD);
            caretTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            linearLayoutRow.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        }
    }

    /**
     * Listener notified when an article row is clicked
     */
    public interface ArticleListListener {
        void onArticleListClicked(boolean isNewSubject,RealmArticles realmArticles,int position);
    }
}
