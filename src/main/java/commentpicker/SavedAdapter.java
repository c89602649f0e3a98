package commentpicker;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kp.commentpicker.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One row a saved winner, over the parallel lists of saveddata's columns.
 */
public class SavedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<String> videoIds, names, comments, channelIds, authorImageUrls;
    public final Activity activity;

    public SavedAdapter(Context context, List<String> serialNumbers, List<String> videoIds, List<String> names,
                        List<String> comments, List<String> channelIds, List<String> authorImageUrls, Activity activity) {
        this.videoIds = videoIds;
        this.names = names;
        this.comments = comments;
        this.channelIds = channelIds;
        this.authorImageUrls = authorImageUrls;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_saved, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.txtname)).setText(names.get(position));
        ((TextView) row.findViewById(R.id.txtcomment)).setText(comments.get(position));
        ((TextView) row.findViewById(R.id.txtchannel)).setText(channelIds.get(position));
        ((TextView) row.findViewById(R.id.txtvideoid)).setText(videoIds.get(position));
        Picasso.get().load(authorImageUrls.get(position)).placeholder(R.drawable.loading)
                .into((ImageView) row.findViewById(R.id.authorimg));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
