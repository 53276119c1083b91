/*
 * Wraps an inflated account_photo layout so that its photo and badge views are held as typed
 * fields over a RelativeLayout root. inflate builds the view tree and hands it to bind. bind looks
 * up each required child by id and either returns a binding or throws, naming the first id it
 * could not find. getRoot returns the same view that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.gardavio.artos.milchat.widget.AccountPhotoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class AccountPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final AccountPhotoView photo;

  /**
   * This constructor is private, so instances come only from bind, after every child lookup has
   * succeeded.
   */
  private AccountPhotoBinding(@NonNull RelativeLayout rootView, @NonNull AccountPhotoView photo,
      @NonNull AppCompatImageView badge) {
    this.rootView = rootView;
    this.photo = photo;
    this.badge = badge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater create layout params for
    // that parent without adding the view to it. The addView below does the attaching, so the root
    // is added at most once.
    View root = inflater.inflate(R.layout.account_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.photo;
      AccountPhotoView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.badge;
      AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      return new AccountPhotoBinding((RelativeLayout) rootView, photo, badge);
    }
    // This line is reached only through a break, and id still holds the lookup that failed. For
    // example, if photo is found but badge is absent, id is R.id.badge here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
