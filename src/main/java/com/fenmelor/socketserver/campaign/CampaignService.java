/*
 * Thin facade: init() forces the campaign catalog to load, and isEnable() reports whether an
 * effect's campaign is on. An effect with no configured campaign counts as off.
 */
package com.fenmelor.socketserver.campaign;

public class CampaignService {
	public static final CampaignService instance = new CampaignService();
	
	private CampaignService() {
		
	}
	
	public void init() {
		CampaignCatalog.instance.init();
	}
	
	public boolean isEnable(CampaignEffect effect) {
		Campaign campaign = CampaignCatalog.instance.getCampaign(effect);
		return campaign==null ? false : campaign.isEnable();
	}
}
