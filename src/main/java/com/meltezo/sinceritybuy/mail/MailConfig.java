/*
 * Holds the settings for one outgoing mail: server, credentials, addresses, subject, body and
 * attachments. Only host, port and the auth flag go into the Properties built by toProperties. The
 * other values are read through getters by the sender.
 */
package com.meltezo.sinceritybuy.mail;

import java.util.Properties;

public class MailConfig {

    private String username;
    private String password;
    private String[] attachments;

    private String host;
    /**
     * With only a host set, toProperties yields port 25 and mail.smtp.auth false.
     */
    private String port = "25";
    private boolean auth = false;
    private String to;
    private String from;
    private String subject;
    private String body;

    /**
     * Properties is a Hashtable and rejects null values, so host and port must be non-null here or
     * put throws NullPointerException. The flag becomes the string "true" or "false".
     */
    public Properties toProperties() {
        Properties props = new Properties();
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.port", port);
        props.put("mail.smtp.auth", auth ? "true" : "false");
        return props;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public String[] getAttachments() {
        return attachments;
    }

    public void setAttachments(String[] attachments) {
        this.attachments = attachments;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
