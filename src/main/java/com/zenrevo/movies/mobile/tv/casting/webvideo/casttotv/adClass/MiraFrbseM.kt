/*
 * Firebase Cloud Messaging service that turns each incoming notification payload into a local
 * notification. onMessageReceived reads channel, icon, title, body and tag, and sendNotification
 * builds a notification that opens MainActivity with the extra "from" = "fcm". The large icon is
 * downloaded from the payload's icon URL through getLargeIconBitmap. With no URL, it is the app
 * icon, converted through drawableToBitmap. Every notification is posted with id 1 and no tag, so
 * a new one replaces the one before it.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.MainActivity
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.R
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class MiraFrbseM: FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is only logged; nothing here stores it or sends it elsewhere.
        Log.e("TAG-Token", token);
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val notificationData = remoteMessage.notification
        // The payload's channel id is used when present, else "1". On Android O and above, the
        // builder's channel is later replaced by the app-name channel.
        val channelId = notificationData?.channelId?:"1"
        // The notification's icon field is treated as an image URL for the large icon.
        val imageUrl = notificationData?.icon
        // Data-only messages show nothing. Body, title and tag may each be missing.
        notificationData?.let { sendNotification(applicationContext,it.body,channelId,it.title,it.tag,imageUrl) }
    }

    private fun sendNotification(context: Context, body:String?,channelId:String, title:String?,tag:String?,iconUrl:String?) {
        Log.e("TAG-Notif", "Into notification")
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("from", "fcm")
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, whose extras are refreshed by each new notification.
        val pendingIntent = PendingIntent
            .getActivity(context, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // The download runs on the calling thread. A failed download returns null, and the
        // notification is then shown without a large icon.
        val icon = if(iconUrl != null) getLargeIconBitmap(iconUrl) else drawableToBitmap(
            ContextCompat.getDrawable(context,
                R.mipmap.appicon))
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
        }
        // The later setDefaults replaces DEFAULT_ALL with sound and lights only.
        notificationBuilder.setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_ALL)
            .setWhen(System.currentTimeMillis())
            .setTicker("FCM - Tester")
            .setContentTitle(title)
            .setContentText(body)
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_LIGHTS)
            .setContentIntent(pendingIntent)
            .setLargeIcon(icon)
        val notificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O. Here the channel id and name are both the app_name
        // string. Creating the channel again on later messages keeps the settings of an existing
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(
                context.getString(R.string.app_name),
                context.getString(R.string.app_name), importance
            )
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.enableVibration(true)
            // The pattern alternates wait and vibrate durations in milliseconds, starting with a
            // wait.
            notificationChannel.vibrationPattern = longArrayOf(
                100,
                200,
                300,
                400,
                500,
                400,
                300,
                200,
                400
            )
            // This replaces the channel id given to the builder, so the payload's channel id goes
            // unused on these versions.
            notificationBuilder.setChannelId(context.getString(R.string.app_name))

            notificationManager.createNotificationChannel(
                notificationChannel
            )
        }
        Log.e("TAG-Notify", "Notifyin now...")
        notificationManager.notify(1, notificationBuilder.build())

    }

    /**
     * Opens an HttpURLConnection to the URL and decodes the response body as a bitmap. A malformed
     * URL, an I/O failure or an error status (getInputStream throws for these) is logged and gives
     * null. A body that is not an image also gives null from decodeStream.
     */
    private fun getLargeIconBitmap(iconPath:String): Bitmap? {
        var image : Bitmap? =null
        try {
            val url = URL(iconPath)
            val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
            connection.setDoInput(true)
            connection.connect()
            val input: InputStream = connection.getInputStream()
            // use closes the stream even when decoding throws.
            image = input.use { BitmapFactory.decodeStream(it) }
            connection.disconnect()
        }catch (e:Exception){
            Log.e("TAG",e.message.toString())
        }
        return image
    }

    /**
     * Returns a BitmapDrawable's own bitmap directly rather than a copy; any other drawable is
     * rendered into a new bitmap.
     */
    private fun drawableToBitmap(drawable: Drawable?): Bitmap {
        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                return drawable.bitmap
            }
        }
        // Fixed-size fallback canvas for drawables without a bitmap
        val bitmap: Bitmap = Bitmap.createBitmap(
            400,
            300,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // A null drawable skips both calls and leaves a fully transparent 400×300 bitmap. Any
        // other drawable is stretched to 400×300 whatever its intrinsic size.
        drawable?.setBounds(0, 0, canvas.width, canvas.height)
        drawable?.draw(canvas)
        return bitmap
    }
}
