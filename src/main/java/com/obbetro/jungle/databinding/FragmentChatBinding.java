/*
 * Inflates the chat screen layout and binds thirteen views under its ConstraintLayout root: a
 * RecyclerView, a SwipeRefreshLayout, an EditText, five image views, a nested ConstraintLayout
 * with two text views, a plain overlay view and a ChatOverlayView. bind looks each id up in
 * alphabetical order, stops at the first one absent and throws naming it. Otherwise all thirteen
 * go to the private constructor, so every field of a returned binding is final and non-null.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbetro.jungle.R;
import com.obbetro.jungle.app.chat.chat_fragment.ChatOverlayView;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A custom view type, so the layout must declare this exact class under the id, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ChatOverlayView chatOverlayView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imageViewAvailability;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final ImageView imageViewGif;

  @NonNull
  public final ImageView imageViewImage;

  @NonNull
  public final ImageView imageViewSend;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as the androidx SwipeRefreshLayout; the layout must use that class for this id.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * A ConstraintLayout below the root. The two reply text views are looked up from the root, not
   * from this area, so they resolve wherever they sit under the root.
   */
  @NonNull
  public final ConstraintLayout replyArea;

  @NonNull
  public final TextView textViewReplyContent;

  @NonNull
  public final TextView textViewReplyName;

  @NonNull
  public final View viewOverlay;

  /**
   * Fourteen parameters: the root followed by the thirteen views in the order bind finds them.
   */
  private FragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatOverlayView chatOverlayView, @NonNull EditText editText,
      @NonNull ImageView imageViewAvailability, @NonNull ImageView imageViewClose,
      @NonNull ImageView imageViewGif, @NonNull ImageView imageViewImage,
      @NonNull ImageView imageViewSend, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ConstraintLayout replyArea,
      @NonNull TextView textViewReplyContent, @NonNull TextView textViewReplyName,
      @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.chatOverlayView = chatOverlayView;
    this.editText = editText;
    this.imageViewAvailability = imageViewAvailability;
    this.imageViewClose = imageViewClose;
    this.imageViewGif = imageViewGif;
    this.imageViewImage = imageViewImage;
    this.imageViewSend = imageViewSend;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.replyArea = replyArea;
    this.textViewReplyContent = textViewReplyContent;
    this.textViewReplyName = textViewReplyName;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root's layout_ attributes are not
    // applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps root as the inflated layout. If attachToParent is true, the view is added
    // to the parent by hand, which needs the parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    int id;
    // If imageViewGif and viewOverlay are both absent, only imageViewGif is reported, since the
    // block is left at the first null.
    missingId: {
      id = R.id.chatOverlayView;
      ChatOverlayView chatOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (chatOverlayView == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.imageViewAvailability;
      ImageView imageViewAvailability = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAvailability == null) {
        break missingId;
      }

      id = R.id.imageViewClose;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.imageViewGif;
      ImageView imageViewGif = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGif == null) {
        break missingId;
      }

      id = R.id.imageViewImage;
      ImageView imageViewImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewImage == null) {
        break missingId;
      }

      id = R.id.imageViewSend;
      ImageView imageViewSend = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSend == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.replyArea;
      ConstraintLayout replyArea = ViewBindings.findChildViewById(rootView, id);
      if (replyArea == null) {
        break missingId;
      }

      id = R.id.textViewReplyContent;
      TextView textViewReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewReplyContent == null) {
        break missingId;
      }

      id = R.id.textViewReplyName;
      TextView textViewReplyName = ViewBindings.findChildViewById(rootView, id);
      if (textViewReplyName == null) {
        break missingId;
      }

      id = R.id.viewOverlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout; any other root type fails here after all lookups
      // have passed.
      return new FragmentChatBinding((ConstraintLayout) rootView, chatOverlayView, editText,
          imageViewAvailability, imageViewClose, imageViewGif, imageViewImage, imageViewSend,
          recyclerView, refreshLayout, replyArea, textViewReplyContent, textViewReplyName,
          viewOverlay);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
