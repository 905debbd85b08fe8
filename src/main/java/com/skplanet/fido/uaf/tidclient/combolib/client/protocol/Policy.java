/*
 * Groups MatchCriteria into accepted and disallowed sets, with the field names used as JSON keys
 * by Gson. accepted is nested, each inner list being one group of criteria, while disallowed is a
 * flat list. toString delegates to ObjectDumper.dump.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.skplanet.fido.uaf.tidclient.util.ObjectDumper;

import java.util.List;

public class Policy
{
    private List<List<MatchCriteria>> accepted;
    private List<MatchCriteria>       disallowed;

    public List<List<MatchCriteria>> getAccepted()
    {
        return accepted;
    }

    public List<MatchCriteria> getDisallowed()
    {
        return disallowed;
    }

    public void setAccepted(List<List<MatchCriteria>> accepted)
    {
        this.accepted = accepted;
    }

    public void setDisallowed(List<MatchCriteria> disallowed)
    {
        this.disallowed = disallowed;
    }

    @Override
    public String toString()
    {
        return ObjectDumper.dump(this);
    }
}
