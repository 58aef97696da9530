/*
 * Sends a text as the body of a plain-text mail with fixed settings and authentication on. The
 * password comes from PasswordDecoder.decode; if that throws, the trace is printed and the
 * password stays null. The send result is discarded.
 */
package com.meltezo.sinceritybuy.mail;

public class MailNotifier {
    public final static String defaultText = "";
    public static void sendNotification(String text) {
        MailConfig mailConfig = new MailConfig();
        mailConfig.setHost("");
        mailConfig.setPort("");
        mailConfig.setAuth(true);
        mailConfig.setUsername("");
        try {
            mailConfig.setPassword(PasswordDecoder.decode("",""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mailConfig.setFrom("");
        mailConfig.setTo("");
        mailConfig.setSubject("");
        mailConfig.setBody(text);
        MailSender mailSender = new MailSender();
        mailSender.sendText(mailConfig);
    }
}
