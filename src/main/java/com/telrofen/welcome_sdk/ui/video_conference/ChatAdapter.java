/*
 * Binds a list of chat messages to RecyclerView rows, picking one of two row layouts per message
 * from the ordinal of its participantType. getItemViewType supplies that ordinal,
 * createMessageViewHolder turns it into an interviewer or user row, and onBindViewHolder fills the
 * text, date and time and, for user rows, loads the avatar from cacheFile with Glide. The adapter
 * keeps the list reference it was given, so callers add to that same list and then call
 * onNewChatMessage to refresh the rows.
 */
package com.telrofen.welcome_sdk.ui.video_conference;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrofen.welcome_obf.DateFormatter;
import com.telrofen.welcome_sdk.R;

import java.io.File;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {

    /**
     * Caches the four child views once per row so binding avoids repeated findViewById lookups.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView messageText;
        public TextView dateText;
        public TextView timeText;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivAvatar);
            messageText = itemView.findViewById(R.id.tvMessage);
            dateText = itemView.findViewById(R.id.tvDate);
            timeText = itemView.findViewById(R.id.tvTime);
        }
    }

    private List<VideoConferenceChatMessage> messages;
    private final File cacheFile;

    public ChatAdapter(List<VideoConferenceChatMessage> messages, File cacheFile) {
        this.messages = messages;
        this.cacheFile = cacheFile;
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal doubles as the view type, so the enum order must keep interviewer at 0 and
        // user at 1 to match the switch in createMessageViewHolder.
        return messages.get(position).participantType.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createMessageViewHolder always returns a MessageViewHolder.
        onBindViewHolder((MessageViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void onNewChatMessage() {
        // Rebinds every row, since the adapter does not track which item was added; the new
        // message must already be in the shared list.
        notifyDataSetChanged();
    }

    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        holder.messageText.setText(messages.get(position).message);
        holder.dateText.setText(
            DateFormatter.formatMonthDay(
                messages.get(position).date
            )
        );
        holder.timeText.setText(
            DateFormatter.formatTime(
                messages.get(position).date
            )
        );

        // only the user's own messages (view type 1) show the avatar image
        if (1 == holder.getItemViewType()) {
            // Both caches are skipped so the file is read again on each bind and a changed image
            // at the same path shows up; the placeholder appears while loading.
            Glide.with(holder.avatarView)
                .load(cacheFile)
                .skipMemoryCache(true)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.onboard_sdk_placeholder_face)
                .into(holder.avatarView);
        }
    }

    public @NonNull
    MessageViewHolder createMessageViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type other than 0 or 1 leaves this null, and RecyclerView.ViewHolder rejects a
        // null item view, so participantType must have no ordinal above 1.
        View messageView = null;
        // 0: interviewer message, 1: user message
        switch (viewType) {
            case 0:
                messageView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.onboard_sdk_conference_chat_message_interviewer, parent, false);
                break;
            case 1:
                messageView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.onboard_sdk_conference_chat_message_user, parent, false);
        }

        return new MessageViewHolder(messageView);
    }
}
