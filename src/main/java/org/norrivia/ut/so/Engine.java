/*
 * Creates and wires the components of the tracking pipeline and lets them reach each other through
 * its getters. Setup has three steps run in order: prepare, setupComponents, then start.
 * Components receive the Engine in their constructors and look up siblings through it, so each
 * component getter returns null until the step that builds its component has run, and most return
 * null again after release.
 */
package org.norrivia.ut.so;

import android.content.Context;

import java.io.File;

import org.norrivia.ut.BuildInfo;
import org.norrivia.ut.android.core.agent.AnalyticsAgent;
import org.norrivia.ut.android.utils.NetUtils;
import org.norrivia.ut.android.utils.StringUtils;
import org.norrivia.ut.android.utils.SysUtils;
import org.norrivia.ut.device.DeviceInfo;
import org.norrivia.ut.device.DeviceInfoFactory;
import org.norrivia.ut.service.crash.CrashHandler;
import org.norrivia.ut.cache.RecordCache;
import org.norrivia.ut.service.report.Reporter;

public final class Engine {
	private String appKey = "";

	private DeviceInfo deviceInfo = null;
	private SessionStore sessionStore = null;
	private SysUtils sysUtils = null;
	private NetUtils netUtils = null;
	private Uploader uploader = null;
	private ConfigHolder configHolder = null;
	private Settings settings = null;
	private PacketBuffer packetBuffer = null;
	private EventQueue eventQueue = null;
	private CrashHandler crashHandler = null;
	private AnalyticsAgent analyticsAgent = null;
	private boolean prepared = false;
	private Context context = null;
	private EventDispatcher dispatcher = null;
	private Processor processor = null;
	private Scheduler scheduler = null;
	private Reporter reporter = null;
	private RecordCache store = null;
	private BuildInfo buildInfo = null;
	private boolean started = false;

	private VersionInfo versionInfo = null;

	public Engine(Context context, String appKey) {
		this.context = context;
		this.appKey = appKey;
	}

	/**
	 * Reads both flags from the uploader, so prepare must run first; the version text comes from
	 * the buildInfo field set there, with a fixed fallback.
	 */
	public final void logBuildInfo() {
		if (this.uploader.isBuildLogEnabled()) {

			createBuildInfo();
			if (buildInfo != null) {

				Logger2.logWithLevel(1, "BuildInfo", buildInfo.getVersion());
			} else {

				Logger2.logWithLevel(1, "BuildInfo", "Version(2.0.0_a)");
			}
		}

		if (this.uploader.isUploadLogEnabled())
			Logger2.logWithLevel(2, "RequestUrl(Upload)", "http://upload.example/rest/agoo/ur");
	}

	/**
	 * The crash handler gets the processor here and again in start; the session store is given a
	 * per-package path before the app key.
	 */
	public void prepare() {
		this.dispatcher = new EventDispatcher(this);

		this.buildInfo = createBuildInfo();

		this.sessionStore = new SessionStore(this);

		// For package com.example.app on Android this gives .UTSystemConfig/com.example.app.
		this.sessionStore.setStorePath(".UTSystemConfig" + File.separator + this.context.getPackageName());

		this.sessionStore.setAppKey(this.appKey);

		this.uploader = new Uploader(this);

		this.processor = new Processor(this);


		this.crashHandler = new CrashHandler(this);

		this.crashHandler.setProcessor(this.processor);
		this.scheduler = new Scheduler(this);

		this.prepared = true;
	}

	/**
	 * Must follow prepare, since it calls reset on the session store built there when the settings
	 * provider reports the feature disabled.
	 */
	public void setupComponents() {
		boolean enabled = SettingsProvider.forContext(this.context).getConfig().isEnabled();
		if (!enabled) {

			this.sessionStore.reset();
		}


		this.deviceInfo = DeviceInfoFactory.create(context);

		this.versionInfo = new VersionInfo(this);

		this.netUtils = new NetUtils();

		this.store = new RecordCache(context);


		this.reporter = Reporter.create(this);


		this.analyticsAgent = new AnalyticsAgent();


		// PacketBuffer reads its saved sequence number from the common config in its constructor.
		this.packetBuffer = new PacketBuffer(this);


		this.eventQueue = new EventQueue(this);

		this.settings = new Settings(this);


		this.sysUtils = new SysUtils();
	}

	/**
	 * Uses settings, crashHandler, dispatcher and scheduler, so both earlier steps must have run.
	 * The default handler is set only while the crash handler says it is not installed, so a
	 * repeated call leaves it alone.
	 */
	public void start() {
		this.settings.load();
		if (!this.crashHandler.isInstalled()) {
			Thread.setDefaultUncaughtExceptionHandler(this.crashHandler);

			this.crashHandler.setProcessor(this.processor);
		}

		this.dispatcher.startQueue();
		// The session block goes ahead of the events of the session.
		this.scheduler.checkAndRefresh();

		// PacketBuffer.append restores a saved snapshot only once this flag is true, which happens
		// after the session block has been written.
		this.started = true;
	}

	/**
	 * Context, app key, sysUtils, versionInfo and the started flag keep their values; every other
	 * component getter returns null afterwards.
	 */
	public void release() {
		this.dispatcher = null;
		this.store = null;
		this.reporter = null;
		this.scheduler = null;
		this.settings = null;
		this.eventQueue = null;
		this.packetBuffer = null;
		this.sessionStore = null;
		this.analyticsAgent = null;
		this.deviceInfo = null;
		this.crashHandler = null;
		this.processor = null;
		this.netUtils = null;
		this.configHolder = null;
		this.uploader = null;
		this.buildInfo = null;
		this.prepared = false;
	}

	public Context getContext() {
		return this.context;
	}

	public Reporter getReporter() {
		return this.reporter;
	}

	public SessionStore getSessionStore() {
		return this.sessionStore;
	}

	public DeviceInfo getDeviceInfo() {
		return this.deviceInfo;
	}

	public Uploader getUploader() {
		return this.uploader;
	}

	public EventQueue getEventQueue() {
		return this.eventQueue;
	}

	public Settings getSettings() {
		return this.settings;
	}

	public SysUtils getSysUtils() {
		return this.sysUtils;
	}

	public RecordCache getStore() {
		return this.store;
	}

	public Scheduler getScheduler() {
		return this.scheduler;
	}

	public EventDispatcher getDispatcher() {
		return this.dispatcher;
	}

	public Processor getProcessor() {
		return this.processor;
	}

	public VersionInfo getVersionInfo() {
		return this.versionInfo;
	}

	public CrashHandler getCrashHandler() {
		return this.crashHandler;
	}

	public PacketBuffer getPacketBuffer() {
		return this.packetBuffer;
	}

	public boolean isStarted() {
		return this.started;
	}

	/**
	 * Instantiates the build class by name through reflection and returns null when it is missing
	 * or cannot be created.
	 */
	private static BuildInfo createBuildInfo() {
		BuildInfo info = null;
		if (!StringUtils.isEmpty("org.norrivia.ut.Build")) {
			try {
				info = (BuildInfo) Class.forName("org.norrivia.ut.Build").newInstance();
			} catch (ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
			}
		}

		return info;
	}
}
