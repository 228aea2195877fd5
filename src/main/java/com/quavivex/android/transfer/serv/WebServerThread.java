/*
 * Runs an embedded HTTP server on its own thread. run() picks a free port, binds a ServerSocket
 * and builds an HttpService with response interceptors and a URI handler registry. It then reports
 * onServerStarted and accepts sockets in a loop, handing each bound connection to a cached thread
 * pool. stopServer clears the shared running flag and closes the socket, which ends the loop, and
 * the finally block reports onServerStopped. setServerListener must be called before start(),
 * because the handlers receive the listener value read when run() builds them.
 */
package com.quavivex.android.transfer.serv;

import android.content.Context;

import com.quavivex.android.transfer.serv.req.DeleteFileHandler;
import com.quavivex.android.transfer.serv.req.DownloadHandler;
import com.quavivex.android.transfer.serv.req.FilesHandler;
import com.quavivex.android.transfer.serv.req.HttpGetFilesHandler;
import com.quavivex.android.transfer.serv.req.ProgressHandler;
import com.quavivex.android.transfer.serv.req.WildcardHandler;
import com.quavivex.android.transfer.util.NetUtils;
import com.quavivex.android.transfer.util.ServerConfig;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

/** Web Server工作线程 */
public class WebServerThread extends Thread {
	/** ServerSocket，用于接收远程客户端的连接 */
	private ServerSocket serverSocket;
	/** Server运行状态 */
	static boolean running;
	private Context context;
	/** 线程池 */
	private ExecutorService executor;
	/** Server状态监听器 */
	private ServerListener listener;
	/** 远程连接对象 */
	DefaultHttpServerConnection connection;
	
	public WebServerThread(Context context) {
		running = false;
		this.context = context;
		executor = Executors.newCachedThreadPool();
	}

	@Override
	public void run() {
		try {
			// 端口被占用时依次尝试更小的端口
			while (true) {
				// If port 9999 is in use, the loop tries 9998, then 9997, and so on until a probe
				// fails to connect. The lowered value is written back to the static
				// ServerConfig.port, so later readers see the port actually used.
				if (!NetUtils.isPortOpen(ServerConfig.port)) {
					break;
				} else {
					ServerConfig.port--;
				}
			}
			serverSocket = new ServerSocket(ServerConfig.port);
			serverSocket.setReuseAddress(true);
			// Set up the HTTP protocol processor
			BasicHttpProcessor proc = new BasicHttpProcessor();
			proc.addInterceptor(new ResponseDate());
			proc.addInterceptor(new ResponseServer());
			proc.addInterceptor(new ResponseContent());
			proc.addInterceptor(new ResponseConnControl());
			// Set up the HTTP service
			HttpService httpService = new HttpService(proc,
					new DefaultConnectionReuseStrategy(),
					new DefaultHttpResponseFactory());
			// Set up connection parameters
			HttpParams params = new BasicHttpParams();
			params
					.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000)
					.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE,
							8 * 1024)
					.setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK,
							false)
					.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
					.setParameter(CoreProtocolPNames.ORIGIN_SERVER,
							"WebServer/1.1");
			httpService.setParams(params);
			// 通过HttpRequestHandlerRegistry注册指定的地址需要响应的Handler
			HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
			// 删除文件
			registry.register("/deletefile", new DeleteFileHandler(context, listener));
			registry.register("/files", new FilesHandler(context, listener));
			//获取发送进度
			registry.register("/doprogress", new ProgressHandler(listener));
			registry.register("/files_download", new DownloadHandler());
			// 通配符，处理所有请求
			registry.register("*", new WildcardHandler(context, listener));
			registry.register("/files_get", new HttpGetFilesHandler(context));
			// Query strings are cut off before lookup, so /files?page=2 resolves to the handler
			// registered for /files.
			httpService.setHandlerResolver(uri -> registry.lookup(uri.split("\\?")[0]));
			if (listener != null) {
				listener.onServerStarted();
			}
			running = true;
			// running is static, so every instance of this thread shares it.
			while (running && !Thread.interrupted()) {
				Socket socket = serverSocket.accept();
				// Only the most recent connection is kept here, and stopServer shuts down that one
				// alone.
				connection = new DefaultHttpServerConnection();
				connection.bind(socket, params);
				Thread t = new ConnectionThread(httpService, connection, listener);
				t.setDaemon(true);
				executor.execute(t);
			}
		} catch (IOException e) {
			// When stopServer closes the socket, accept throws with running already false, so no
			// error is reported. An IOException before running was set true, such as failing to
			// open the port, also skips onError and only reaches onServerStopped.
			if (running) {
				if (listener != null) {
					listener.onError(ServerListener.ERR_SERVER_START_FAILED);
				}
				running = false;
			}
		} finally {
			try {
				if (serverSocket != null) {
					serverSocket.close();
				}
				if (listener != null) {
					listener.onServerStopped();
				}
			} catch (IOException ignored) {}
		}
	}

	/**
	 * 停止Server的运行
	 */
	public final void stopServer() {
		// Clearing the flag first lets run() treat the following accept failure as a normal stop.
		running = false;
		try {
			// 关闭Server和网络连接
			if (connection != null) {
				connection.shutdown();
				connection.close();
			}
			if (serverSocket != null) {
				serverSocket.close();
			}
		} catch (IOException ignore) {}
	}
	
	/**
	 * 设置Server状态的监听器
	 * @param listener 监听器
	 */
	public final void setServerListener(ServerListener listener) {
		this.listener = listener;
	}
	
}
