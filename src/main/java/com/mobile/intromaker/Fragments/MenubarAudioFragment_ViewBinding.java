/*
 * Butter Knife binding for MenubarAudioFragment: the constructor finds each required view in the
 * inflated layout and stores it in the fragment's field, and for the five icon views it also
 * installs a click listener that forwards to the fragment's onClick. unbind reverses this by
 * clearing every field and listener, and only one unbind is allowed per binding.
 */
package com.mobile.intromaker.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.intromaker.R;
import com.mobile.intromaker.waveform.WaveFormView;

public class MenubarAudioFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; its being null is how a second unbind is detected.
   */
  private MenubarAudioFragment target;

  /**
   * Each clickable view is also kept here so unbind can remove its listener after the fragment
   * field is set to null.
   */
  private View viewFadeIn;

  private View viewFadeOut;

  private View viewGalleryMusic;

  private View viewMenuRecord;

  private View viewMenuBeats;

  public MenubarAudioFragment_ViewBinding(final MenubarAudioFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or wrong type fails here with an exception naming the field, so the layout
    // must contain every bound id.
    target.musicRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_music_item, "field 'musicRecyclerView'", RecyclerView.class);
    target.sb_music_volume = Utils.findRequiredViewAsType(source, R.id.sb_music_volume, "field 'sb_music_volume'", SeekBar.class);
    target.waveFormView = Utils.findRequiredViewAsType(source, R.id.wave_form_view, "field 'waveFormView'", WaveFormView.class);
    view = Utils.findRequiredView(source, R.id.iv_music_fadeIn, "field 'iv_fadeIn' and method 'onClick'");
    target.iv_fadeIn = Utils.castView(view, R.id.iv_music_fadeIn, "field 'iv_fadeIn'", ImageView.class);
    viewFadeIn = view;
    // DebouncingOnClickListener filters quick repeat clicks before doClick runs, then the shared
    // onClick switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_fadeOut, "field 'iv_fadeout' and method 'onClick'");
    target.iv_fadeout = Utils.castView(view, R.id.iv_music_fadeOut, "field 'iv_fadeout'", ImageView.class);
    viewFadeOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gallery_music, "field 'iv_gallery_music' and method 'onClick'");
    target.iv_gallery_music = Utils.castView(view, R.id.iv_gallery_music, "field 'iv_gallery_music'", ImageView.class);
    viewGalleryMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_record, "field 'iv_menu_record' and method 'onClick'");
    target.iv_menu_record = Utils.castView(view, R.id.iv_menu_record, "field 'iv_menu_record'", ImageView.class);
    viewMenuRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_beats, "field 'iv_menu_beats' and method 'onClick'");
    target.iv_menu_beats = Utils.castView(view, R.id.iv_menu_beats, "field 'iv_menu_beats'", ImageView.class);
    viewMenuBeats = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
  }

  @Override
  public void unbind() {
    MenubarAudioFragment target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicRecyclerView = null;
    target.sb_music_volume = null;
    target.waveFormView = null;
    target.iv_fadeIn = null;
    target.iv_fadeout = null;
    target.iv_gallery_music = null;
    target.iv_menu_record = null;
    target.iv_menu_beats = null;
    target.tv_timer = null;

    // Listeners are removed so the views no longer hold the fragment through the anonymous
    // listener classes.
    viewFadeIn.setOnClickListener(null);
    viewFadeIn = null;
    viewFadeOut.setOnClickListener(null);
    viewFadeOut = null;
    viewGalleryMusic.setOnClickListener(null);
    viewGalleryMusic = null;
    viewMenuRecord.setOnClickListener(null);
    viewMenuRecord = null;
    viewMenuBeats.setOnClickListener(null);
    viewMenuBeats = null;
  }
}
