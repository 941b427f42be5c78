package fail.request.db;

/** One failed activation request kept for a retry: its id, kind, source, time, hour bucket and status. */
public class RequestInfo {
    public String id;
    public String activeType;
    public String activeFrom;
    public long requestTime;
    public String requestTimePeriod;
    public int requestStatus;

    @Override
    public String toString() {
        return "RequestInfo{id=" + id + ", activeType=" + activeType + ", activeFrom=" + activeFrom + ", requestTime=" + requestTime
                + ", requestTimePeriod=" + requestTimePeriod + ", requestStatus=" + requestStatus + "}";
    }
}
