/*
 * Plays a raw resource by building an android.resource URI from the package name and the resource
 * id. Each play creates and synchronously prepares a new MediaPlayer, which is released in its
 * completion callback.
 */
package com.easy.find.nearby.place.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

public class PlayMp3 {


   private Context context;

   private int resourceId;
   Uri resourceUri;

   MediaPlayer mediaPlayer = null;
   @SuppressLint("NewApi")
   MediaMetadataRetriever metadataRetriever=null;

   public PlayMp3(Context context, int resourceId)
   {
       this.context=context;
       this.resourceId= resourceId;
       metadataRetriever = new MediaMetadataRetriever();
       
       String uriPath = "android.resource://com.easy.find.nearby.place/"+this.resourceId;
       resourceUri = Uri.parse(uriPath);
    }

    public void play()
    {
    
        try {
         
            // Each call makes a new player, and the field keeps only the most recent one.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(context, resourceUri);
            // prepare() blocks until the player is ready; an IOException here is only logged.
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (IOException e) {
            Log.e("PlayMp3", "prepare() failed");
        }

        // The listener is attached after start(), so the player is released only through this
        // callback once playback completes.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                System.out.println("PlayMp3 call release");
            }
        });


    }
}
