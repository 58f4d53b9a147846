package com.valvovik.android.data.model;

public class SymbolDescInfo {

    private String symbol;
    private long circulation;
    private String introduction;
    private long issueTime;
    private long releaseTime;
    private String website;
    private String whitePaper;

    public long getCirculation() {
        return circulation;
    }

    public String getIntroduction() {
        return introduction;
    }

    public long getIssueTime() {
        return issueTime;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getWebsite() {
        return website;
    }

    public String getWhitePaper() {
        return whitePaper;
    }

    public void setCirculation(long circulation) {
        this.circulation = circulation;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIssueTime(long issueTime) {
        this.issueTime = issueTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWhitePaper(String whitePaper) {
        this.whitePaper = whitePaper;
    }
    
}
