/*
 * Binds the waveform_player layout, which is inflated straight into a caller-supplied parent. bind
 * then runs on that parent, so the binding's root is the parent itself, typed only as View. bind
 * finds the duration text, two image buttons, a SeekBar and a WaveformSeekBar by id, and throws on
 * the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.masoudss.lib.WaveformSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class WaveformPlayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton audioPlayButton;

  @NonNull
  public final ImageButton audioMenuButton;

  @NonNull
  public final SeekBar audioSeekbar;

  @NonNull
  public final TextView audioDuration;

  @NonNull
  public final WaveformSeekBar audioWaveform;

  private WaveformPlayerBinding(@NonNull View rootView, @NonNull TextView audioDuration,
      @NonNull ImageButton audioMenuButton, @NonNull ImageButton audioPlayButton,
      @NonNull SeekBar audioSeekbar, @NonNull WaveformSeekBar audioWaveform) {
    this.rootView = rootView;
    this.audioPlayButton = audioPlayButton;
    this.audioMenuButton = audioMenuButton;
    this.audioSeekbar = audioSeekbar;
    this.audioDuration = audioDuration;
    this.audioWaveform = audioWaveform;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WaveformPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because inflation attaches to it and bind searches it. This check turns a
    // null into a NullPointerException with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent. Its return value is ignored, and
    // parent is passed to bind instead.
    inflater.inflate(R.layout.waveform_player, parent);
    return bind(parent);
  }

  @NonNull
  public static WaveformPlayerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Field names differ from ids: audioDuration is title_view_2, audioMenuButton is
      // previous_button and audioPlayButton is next_button.
      id = R.id.title_view_2;
      TextView audioDuration = ViewBindings.findChildViewById(rootView, id);
      if (audioDuration == null) {
        break missingId;
      }

      id = R.id.previous_button;
      ImageButton audioMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (audioMenuButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageButton audioPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayButton == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar audioSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekbar == null) {
        break missingId;
      }

      id = R.id.waveform;
      WaveformSeekBar audioWaveform = ViewBindings.findChildViewById(rootView, id);
      if (audioWaveform == null) {
        break missingId;
      }

      // No cast is needed, since the root is kept as any View.
      return new WaveformPlayerBinding(rootView, audioDuration, audioMenuButton, audioPlayButton, audioSeekbar,
          audioWaveform);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
