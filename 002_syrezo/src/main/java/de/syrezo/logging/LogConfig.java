/*
 * Configures logback at runtime: it installs one file appender on the root logger, optionally with
 * time-based rolling and gzip compression, and sets logger levels. The static fileAppender field
 * holds the appender currently installed. init replaces it by calling close first, close detaches
 * and stops it, and detachOtherAppenders removes every root appender except it. Only the init
 * methods are synchronized. The casts to logback's Logger and LoggerContext require logback to be
 * the slf4j binding.
 */
package de.syrezo.logging;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.FileAppender;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.slf4j.LoggerFactory;

import de.syrezo.common.file.FileUtils;

/**
 * Contains utility methods for using the logback classes to configure the logger.
 */
public class LogConfig {

    /**
     * Appender installed by the latest init, or null before any init and after close.
     */
    private static FileAppender<ILoggingEvent> fileAppender;

    /**
     * Maps this class's levels onto logback levels, so callers need not import logback.
     */
    public enum LogLevel {
        OFF(Level.OFF),
        ALL(Level.ALL),
        DEBUG(Level.DEBUG),
        INFO(Level.INFO),
        WARN(Level.WARN),
        ERROR(Level.ERROR);

        private Level level;

        LogLevel(final Level l) {
            level = l;
        }
    }

    /**
     * Each period pairs a date pattern for rolled file names with the number of rolled files to
     * keep; NONE has neither and selects a plain FileAppender.
     */
    public enum RollingPeriod {
        NONE(null, -1),
        /**
         * 72 hourly files cover three days.
         */
        HOURLY("yyyy-MM-dd_HH", 72),
        DAILY("yyyy-MM-dd", 30),
        WEEKLY("yyyy-ww", 52),
        MONTHLY("yyyy-MM", 12),
        YEARLY("yyyy", 10);

        private String pattern;
        private int maxHistory;

        RollingPeriod(final String pattern, final int maxHistory) {
            this.pattern = pattern;
            this.maxHistory = maxHistory;
        }
    }

    /**
     * Sets the log level of the given class.
     * @param clazz class
     * @param logLevel log level
     */
    public static void setLevel(final Class<?> clazz, final LogLevel logLevel) {
        // logback creates the logger if it does not exist yet, so a level can be set before the
        // class logs anything.
        final Logger newLogger = (Logger) LoggerFactory.getLogger(clazz);
        newLogger.setLevel(logLevel.level);
    }

    /**
     * Sets the log level of the given logger.
     * @param name logger name
     * @param logLevel log level
     */
    public static void setLevel(final String name, final LogLevel logLevel) {
        final Logger newLogger = (Logger) LoggerFactory.getLogger(name);
        newLogger.setLevel(logLevel.level);
    }

    /**
     * Sets the root log level.
     * @param logLevel log level
     */
    public static void setRootLevel(final LogLevel logLevel) {
        rootLogger().setLevel(logLevel.level);
    }

    /**
     * Sets the log level of spring loggers.
     * @param logLevel log level
     */
    public static void setSpringLevel(final LogLevel logLevel) {
        // Loggers below "org.springframework" that have no level of their own inherit this one.
        final Logger newLogger = (Logger) LoggerFactory.getLogger("org.springframework");
        newLogger.setLevel(logLevel.level);
    }

    /**
     * Detach all additional appenders except the file appender.
     */
    public static void detachOtherAppenders() {
        final Logger logger = rootLogger();
        // Appenders are collected first and detached after the loop, so the appender list is not
        // changed while it is being iterated.
        final Set<Appender> toDetach = new HashSet<>();

        final Iterator<Appender<ILoggingEvent>> it = logger.iteratorForAppenders();

        while (it.hasNext()) {
            final Appender<ILoggingEvent> appender = it.next();

            // Compared by identity; when no init has run, fileAppender is null and every root
            // appender is detached.
            if (appender == fileAppender) {
                continue;
            }

            toDetach.add(appender);
        }

        for (final Appender appender : toDetach) {
            logger.detachAppender(appender);
        }
    }

    public static synchronized void init(final String logFile, final boolean append) {
        init(logFile, append, RollingPeriod.NONE);
    }

    public static synchronized void init(final String logFile, final boolean append, final RollingPeriod rollingPeriod) {
        if (logFile == null || logFile.equals("")) {
            throw new IllegalArgumentException("Log file must not be null or an empty string.");
        }

        // Removes and stops any earlier appender, so repeated init calls never leave two file
        // appenders on the root logger.
        close();

        final LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        final PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(context);
        // Date to the second, thread, level padded to five characters, abbreviated logger name,
        // source file and line, then the message.
        encoder.setPattern("%date{yyyy-MM-dd HH:mm:ss} [%thread] %-5level %logger{10} [%file:%line] %msg%n");
        encoder.start();

        if (rollingPeriod == RollingPeriod.NONE) {
            fileAppender = new FileAppender<>();
        } else {
            final RollingFileAppender<ILoggingEvent> rollingFileAppender = new RollingFileAppender<>();
            fileAppender = rollingFileAppender;
        }

        fileAppender.setName("fileappender");
        fileAppender.setAppend(append);
        fileAppender.setFile(logFile);
        fileAppender.setContext(context);
        fileAppender.setEncoder(encoder);
        // Runs before start, because a rolling appender needs its policy set when it starts.
        configureRolling(context, logFile, rollingPeriod);

        fileAppender.start();
        rootLogger().addAppender(fileAppender);
    }

    private static void configureRolling(final LoggerContext context, final String logFile, final RollingPeriod rollingPeriod) {
        // The instanceof check guards the cast at the end of this method.
        if (rollingPeriod == RollingPeriod.NONE || !(fileAppender instanceof RollingFileAppender)) {
            return;
        }

        // The rolled name inserts the period's date pattern before the file's extension and ends
        // in ".gz", which makes logback gzip each rolled file.
        final String rolledFileName = FileUtils.replaceExtension(logFile, ".%d{" + rollingPeriod.pattern + "}" + FileUtils.getExtension(FileUtils.getFileName(logFile)) + ".gz");

        final TimeBasedRollingPolicy rollingPolicy = new TimeBasedRollingPolicy();
        // Only maxHistory rolled files are kept; cleanHistoryOnStart also deletes the excess when
        // the policy starts.
        rollingPolicy.setMaxHistory(rollingPeriod.maxHistory);
        rollingPolicy.setContext(context);
        // The policy reads the active file name from its parent appender.
        rollingPolicy.setParent(fileAppender);
        rollingPolicy.setFileNamePattern(rolledFileName);
        rollingPolicy.setCleanHistoryOnStart(true);
        rollingPolicy.start();

        ((RollingFileAppender) fileAppender).setRollingPolicy(rollingPolicy);
    }

    /**
     * Does nothing when no appender is installed; otherwise detaches the appender from the root
     * logger and stops it.
     */
    public static void close() {
        // Calling close twice, or before init, is harmless.
        if (fileAppender == null) {
            return;
        }

        rootLogger().detachAppender(fileAppender);
        fileAppender.stop();
        // Cleared so that a later init or detachOtherAppenders sees that no appender is installed.
        fileAppender = null;
    }

    private static Logger rootLogger() {
        // Appenders on the root logger receive events from all loggers whose additivity is left
        // on.
        return (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
    }
}
