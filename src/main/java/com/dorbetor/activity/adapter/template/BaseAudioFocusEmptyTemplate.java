/*
 * Inflates the empty audio-focus layout as a new view on every call, never reusing convertView.
 */
package com.dorbetor.activity.adapter.template;

import android.view.LayoutInflater;
import android.view.View;

import com.dorbetor.activity.R;

public class BaseAudioFocusEmptyTemplate {

    public static View getView(View convertView, LayoutInflater inflater){
        return inflater.inflate(R.layout.empty_audio_layout,null);
    }

}
