/*
 * Gives typed access to the main_screen layout, whose root is a LinearLayoutCompat. It exposes
 * seventeen child views: a title, a content container, several buttons, a RecyclerView with its
 * empty text, a toolbar, a chip row in a horizontal scroll view, and a bottom bar with its text.
 * inflate builds the tree and passes it to bind. bind checks the ids one after another and returns
 * only when every one is found. The first missing id stops the process with a NullPointerException
 * naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class MainScreenBinding implements ViewBinding {
  private final LinearLayoutCompat rootLayout;

  public final View divider;

  public final TextView titleText;

  public final FrameLayout container;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final Button tertiaryButton;

  public final RecyclerView itemList;

  public final TextView emptyText;

  public final ConstraintLayout toolbarLayout;

  public final Button actionButton;

  public final LinearLayoutCompat chipGroup;

  public final HorizontalScrollView chipScroll;

  /**
   * Bound from R.id.inputLayout, not an id matching the field name.
   */
  public final ConstraintLayout bottomLayout;

  /**
   * Bound from R.id.hintText. The field name and the layout id differ.
   */
  public final TextView footerText;

  public final Button cancelButton;

  public final Button confirmButton;

  public final Button helpButton;

  private MainScreenBinding(LinearLayoutCompat rootLayout, View divider, TextView titleText,
      FrameLayout container, Button primaryButton, Button secondaryButton, Button tertiaryButton,
      RecyclerView itemList, TextView emptyText, ConstraintLayout toolbarLayout, Button actionButton,
      LinearLayoutCompat chipGroup, HorizontalScrollView chipScroll, ConstraintLayout bottomLayout,
      TextView footerText, Button cancelButton, Button confirmButton, Button helpButton) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.titleText = titleText;
    this.container = container;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.itemList = itemList;
    this.emptyText = emptyText;
    this.toolbarLayout = toolbarLayout;
    this.actionButton = actionButton;
    this.chipGroup = chipGroup;
    this.chipScroll = chipScroll;
    this.bottomLayout = bottomLayout;
    this.footerText = footerText;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.helpButton = helpButton;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }

  public static MainScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only. The view is attached by the separate addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainScreenBinding bind(View rootView) {
    int id;
    // Every failed check breaks out of this block with id still holding the id just searched.
    // Lookups follow field order, and nothing after the first miss is searched.
    missingId: {
      id = R.id.divider;
      // The divider is declared as a plain View, so any widget type with this id passes.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.container;
      // Assignment to a concrete type casts the generic result. A view of a different type under
      // this id throws ClassCastException instead of reaching the null check.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.tertiaryButton;
      Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      LinearLayoutCompat chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chipScroll;
      HorizontalScrollView chipScroll = ViewBindings.findChildViewById(rootView, id);
      if (chipScroll == null) {
        break missingId;
      }

      // The field and the layout id have different names. Renaming inputLayout in the layout
      // breaks this lookup, not a lookup called bottomLayout.
      id = R.id.inputLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Looked up as hintText and stored as footerText. The message on failure names hintText.
      id = R.id.hintText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.helpButton;
      Button helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded, so no public field is null. The root
      // must be a LinearLayoutCompat for the cast to pass.
      return new MainScreenBinding((LinearLayoutCompat) rootView, divider, titleText, container,
          primaryButton, secondaryButton, tertiaryButton, itemList, emptyText, toolbarLayout,
          actionButton, chipGroup, chipScroll, bottomLayout, footerText, cancelButton, confirmButton,
          helpButton);
    }
    // Example: if everything up to chipScroll is present but inputLayout is missing, id holds
    // R.id.inputLayout. The message names inputLayout, and hintText and the three buttons were
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
