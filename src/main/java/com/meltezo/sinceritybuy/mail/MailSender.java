/*
 * Sends one message built from a MailConfig over SMTP with JavaMail, either as plain text or as
 * HTML. Both paths create a new Session from the config's properties, attaching a
 * MailAuthenticator only when auth is on. They then set the sender, a single recipient, the
 * subject and the date before sending. Each returns true once Transport.send completes and false
 * on any MessagingException.
 */
package com.meltezo.sinceritybuy.mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailSender {

    public boolean sendText(MailConfig mailConfig) {

        Properties props = mailConfig.toProperties();
        Session sendMailSession;
        boolean result;
        // Without auth the session gets a null authenticator, so the username and password are
        // never read.
        if (mailConfig.isAuth()) {
            MailAuthenticator authenticator = new MailAuthenticator(mailConfig.getUsername(), mailConfig.getPassword());
            sendMailSession = Session.getInstance(props, authenticator);
        } else {
            sendMailSession = Session.getInstance(props, null);
        }

        try {
            MimeMessage mailMessage = new MimeMessage(sendMailSession);
            // A malformed address throws AddressException, a MessagingException, so it ends in a
            // false result just like a failed send.
            InternetAddress from = new InternetAddress(mailConfig.getFrom());
            mailMessage.setFrom(from);
            InternetAddress to = new InternetAddress(mailConfig.getTo());
            mailMessage.setRecipient(Message.RecipientType.TO, to);
            mailMessage.setSubject(mailConfig.getSubject());
            mailMessage.setSentDate(new Date());
            mailMessage.setText(mailConfig.getBody());
            // Transport.send connects, sends and closes in one blocking call, using the session
            // attached to the message.
            Transport.send(mailMessage);
            result = true;
        } catch (MessagingException ex) {
            ex.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Unlike sendText this method is static; the session and headers are built the same way.
     */
    public static boolean sendHtml(MailConfig mailConfig) {
        Properties props = mailConfig.toProperties();
        Session sendMailSession;
        boolean result;
        if (mailConfig.isAuth()) {
            MailAuthenticator authenticator = new MailAuthenticator(mailConfig.getUsername(), mailConfig.getPassword());
            sendMailSession = Session.getInstance(props, authenticator);
        } else {
            sendMailSession = Session.getInstance(props, null);
        }

        try {
            MimeMessage mailMessage = new MimeMessage(sendMailSession);
            InternetAddress from = new InternetAddress(mailConfig.getFrom());
            mailMessage.setFrom(from);
            InternetAddress to = new InternetAddress(mailConfig.getTo());
            mailMessage.setRecipient(Message.RecipientType.TO, to);
            mailMessage.setSubject(mailConfig.getSubject());
            mailMessage.setSentDate(new Date());
            // The body becomes a single UTF-8 text/html part inside a multipart, rather than the
            // plain body that setText produces.
            Multipart mainPart = new MimeMultipart();
            BodyPart html = new MimeBodyPart();
            html.setContent(mailConfig.getBody(), "text/html; charset=utf-8");
            mainPart.addBodyPart(html);
            mailMessage.setContent(mainPart);
            Transport.send(mailMessage);
            result = true;
        } catch (MessagingException ex) {
            ex.printStackTrace();
            result = false;
        }
        return result;
    }
}
