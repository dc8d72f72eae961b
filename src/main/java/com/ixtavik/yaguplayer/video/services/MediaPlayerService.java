/*
 * Keeps one process-wide player in a static field. setPlayer replaces it, stopping and releasing
 * the previous instance unless the same one is passed again. startPlayerService starts this
 * service by its explicit class name through the application context, and binding is refused by
 * returning null.
 */
package com.ixtavik.yaguplayer.video.services;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import tv.danmaku.ijk.media.muduplayer.IMediaPlayer;

public class MediaPlayerService extends Service {
    public static IMediaPlayer player=null;
    public static IMediaPlayer getPlayer(){
        return player;
    }
    public static void startPlayerService(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getApplicationContext(),"com.ixtavik.yaguplayer.video.services.MediaPlayerService"));
        context.getApplicationContext().startService(intent);
    }
    public static void setPlayer(IMediaPlayer mplayer){
        // Passing null also releases the current player and leaves the field null.
        if(player!=null&&player!=mplayer){
            if(player.isPlaying()){
                player.stop();
            }
            player.release();
            player=null;
        }
        player = mplayer;
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
