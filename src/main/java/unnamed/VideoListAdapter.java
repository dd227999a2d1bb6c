/*
 * Backs a RecyclerView of saved video files given as path strings, each showing a Glide thumbnail
 * with play, share and delete buttons. Play and share pass the file to other apps through a
 * FileProvider URI under the package-name authority, with read permission granted. Delete asks for
 * confirmation, removes the file from disk and its path from the list, then refreshes the view.
 * The list is the caller's own instance, so the caller sees these removals too.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import norvetor.hdvideodownload.R;

import java.io.File;
import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    private Context context;
    private ArrayList<String> videos;

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private ImageView playButton;
        private ImageView shareButton;
        private ImageView deleteButton;

        public VideoViewHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.iv_thumb);
            playButton = view.findViewById(R.id.iv_play);
            shareButton = view.findViewById(R.id.iv_share);
            deleteButton = view.findViewById(R.id.iv_delete);
        }
    }

    public VideoListAdapter(ArrayList<String> filePaths, Context context) {
        this.videos = filePaths;
        this.context = context;
    }

    @Override
    public VideoListAdapter.VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the item root's own layout width and height from XML are not
        // applied.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.my_creation_item, null);

        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        // Glide takes a frame from the local video file as the thumbnail, with the launcher icon
        // shown while it loads.
        Glide.with(context)
                .load(videos.get(position))
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.thumbnail);


        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                // The file path becomes a content URI, and the read flag below lets the viewing
                // app open it.
                i.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName(), new File(videos.get(position))), "video/*");
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(i);
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFile(videos.get(position));
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is passed along, but the dialog removes the entry by its path
                // string.
                showDeleteDialog(videos.get(position), position);
            }
        });
    }

    /**
     * On Yes, the path is removed from the list only if the file still exists and is deleted. The
     * list is refreshed in both cases.
     */
    private void showDeleteDialog(final String path, final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setTitle("Confirmation");
        alertDialog.setMessage("Are you sure you want to delete this file ?");
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        File file = new File(path);
                        // exists() is checked first, so a missing file short-circuits before
                        // delete. remove(path) drops only the first equal string, so a duplicated
                        // path leaves its other entries.
                        if (file.exists() && file.delete()) {
                            videos.remove(path);
                            notifyDataSetChanged();
                        }
                        dialog.dismiss();
                        notifyDataSetChanged();
                    }
                });

        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    @SuppressLint("WrongConstant")
    private void shareFile(final String filePath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        // The text is the file name, a blank line, then the app name followed by " Created By :"
        // and the store link.
        share.putExtra(Intent.EXTRA_TEXT,
                new File(filePath).getName() + "\n" + "\n" + AppConstants.appName
                        + " Created By :" + AppConstants.storeUrl); share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName(), new File(filePath)));
        // The read grant lets the chosen app open the content URI; the lint suppression covers
        // this flag combination.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Share Video"));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
