/*
 * Sends one HTTP POST of a text body to a URL and reports the first line of the response to a
 * callback. run() opens the connection, either directly or through the set HTTP proxy when
 * useProxy is true, and writes the body. It then reads a single line, gunzipping first if
 * gzipResponse is set, and calls onSuccess. Any exception goes to onError with its message
 * instead.
 */
package valledor.framework.logreport.monitor.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public final class HttpTask
implements Runnable
{
  public String tag = "HttpTask";
    private boolean cancelled = false;
    private String url;
    private String body;
    private HttpCallback callback;
    private boolean gzipResponse = false;
    private boolean useProxy = false;
    private String proxyHost = "proxy.cmcc";
    private int proxyPort = 8080;
    
    public HttpTask()
    {
        super();
    }

    /**
     * The callback may be null; then results and errors are only logged or printed.
     */
    public HttpTask(String url, String body, HttpCallback callback)
    {
        super();
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    public void run()
    {
        HttpURLConnection con = null;
        try
        {
          // A null url, as the no-argument constructor leaves it, throws here and is reported
          // through onError.
          URL targetUrl = new URL(url);
          if (useProxy)
          {
            InetSocketAddress socketAddr = new InetSocketAddress(proxyHost, proxyPort);
            con = (HttpURLConnection)targetUrl.openConnection(new Proxy(Proxy.Type.HTTP, socketAddr));
          }
          else
          {
            con = (HttpURLConnection) targetUrl.openConnection();
          }

          con.setDoOutput(true);

          con.setDoInput(true);

          con.setRequestMethod("POST");

          con.setUseCaches(false);

          con.setRequestProperty("Connection", "Keep-Alive");

          con.setRequestProperty("Charset", "UTF-8");
          
          // Both timeouts are 50 seconds, given in milliseconds.
          con.setConnectTimeout(50000);
          
          con.setReadTimeout(50000);

          con.connect();

          OutputStream outStream = con.getOutputStream();
          // The body is encoded with the platform default charset; the Charset request header does
          // not change this.
          outStream.write(body.getBytes());

          outStream.flush();
          outStream.close(); 

          // An HTTP error status makes this throw an IOException, so the failure reaches onError
          // rather than onSuccess.
          InputStream is = con.getInputStream();

          String result = null;
          if (gzipResponse) {
            
            BufferedReader in = new BufferedReader(new InputStreamReader(new GZIPInputStream(is)));
            // Only the first line is kept, and result is null for an empty response body.
            result = in.readLine();
            Log.e(tag, "line:"+result);
            in.close();
          } else {
            
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            result = in.readLine();
            Log.e(tag, "line:"+result);
            in.close();
          }

          con.disconnect();
          if(callback != null)
          callback.onSuccess(result);
      } catch (Exception ex)
      {
        if(callback != null)
          callback.onError(ex.getMessage());
        ex.printStackTrace();
      } finally
      {
        // Disconnects here when an exception skipped the earlier disconnect call.
        if (con != null)
          con.disconnect();
      }
    }
}
