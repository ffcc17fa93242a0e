// Stand-in for danikula's videocache HttpProxyCacheServer: a small working replacement without a
// local proxy. getProxyUrl(url) downloads the URL once, in the background, into
// <cache dir>/video-cache/<md5 of url> (through a ".download" temp file renamed when complete) and
// answers the file:// URL of the finished file once it exists, else the URL itself. Listeners
// registered for a URL hear the percent cached on the main thread, and 100 at the end.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpProxyCacheServer {

    private final File cacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    private final Set<String> downloading = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public synchronized void registerCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(url, list);
        }
        if (!list.contains(listener)) list.add(listener);
    }

    public synchronized void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public boolean isCached(String url) {
        return fileFor(url).exists();
    }

    /**
     * Unlike the library, which answers an uncached URL with the address of its local proxy and
     * caches as the player streams through that proxy, this stub gives the player the original
     * URL, so a first play reads straight from the network while the separate whole-file download
     * runs alongside it.
     */
    public String getProxyUrl(String url) {
        File file = fileFor(url);
        if (file.exists()) return Uri.fromFile(file).toString();
        startDownload(url);
        return url;
    }

    private synchronized void startDownload(final String url) {
        if (!downloading.add(url)) return;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url);
                } catch (IOException e) {
                    // left uncached; a later getProxyUrl tries again
                } finally {
                    synchronized (HttpProxyCacheServer.this) {
                        downloading.remove(url);
                    }
                }
            }
        }, "videocache-download");
        thread.setDaemon(true);
        thread.start();
    }

    private void download(String url) throws IOException {
        File file = fileFor(url);
        File temp = new File(cacheDir, file.getName() + ".download");
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IOException("Can't create " + cacheDir);
        }
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (connection instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code >= 400) throw new IOException("HTTP " + code + " for " + url);
        }
        long length = connection.getContentLengthLong();
        long done = 0;
        InputStream in = connection.getInputStream();
        try {
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (length > 0) {
                        int percent = (int) Math.min(99, done * 100 / length);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            notifyListeners(temp, url, percent);
                        }
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        if ((length >= 0 && done != length) || !temp.renameTo(file)) {
            temp.delete();
            throw new IOException("Incomplete download of " + url);
        }
        notifyListeners(file, url, 100);
    }

    private void notifyListeners(final File file, final String url, final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<CacheListener> list;
                synchronized (HttpProxyCacheServer.this) {
                    List<CacheListener> registered = listeners.get(url);
                    if (registered == null) return;
                    list = new ArrayList<>(registered);
                }
                for (CacheListener listener : list) {
                    listener.onCacheAvailable(file, url, percent);
                }
            }
        });
    }

    private File fileFor(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) name.append(String.format("%02x", b));
            return new File(cacheDir, name.toString());
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
