/*
 * STAND-IN for the AWS Mobile Hub generated class com.amazonaws.mobile.push.SnsTopic: an SNS
 * topic by ARN and display name.
 */
package com.amazonaws.mobile.push;

public class SnsTopic {

    private final String topicArn;
    private final String displayName;

    public SnsTopic(String topicArn, String displayName) {
        this.topicArn = topicArn;
        this.displayName = displayName;
    }

    public String getTopicArn() {
        return topicArn;
    }
}
