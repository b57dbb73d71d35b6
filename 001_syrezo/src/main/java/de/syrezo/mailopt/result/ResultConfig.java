package de.syrezo.mailopt.result;

/**
 * Settings a {@link MailoptResultConverter} is configured with before it reads or writes results.
 */
public class ResultConfig {
}
