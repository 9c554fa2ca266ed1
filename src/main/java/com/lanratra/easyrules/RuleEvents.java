/*
 * Forge event handlers that apply the stored rule toggles to the running game. On a qualifying
 * level load it applies the keepInventory default once per world. On login it may send a clickable
 * welcome line. On every hurt event against a player it cancels damage whose kind is switched off
 * in RulesData. State is read through RulesData.get on each event, so a toggle changed by
 * RulesCommand applies from the next hit.
 */
package com.lanratra.easyrules;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class RuleEvents {

    @SubscribeEvent
    public void onLevelLoad(LevelEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Only the level whose m_46472_ equals Level.f_46428_ goes on, so other levels loading do
        // not repeat the first-load check.
        if (level.m_46472_() != Level.f_46428_) return;

        MinecraftServer server = level.m_7654_();
        RulesData data = RulesData.get(server);

        if (!data.initialized) {
            // First-ever world load: apply the configured default for keepInventory.
            if (EasyConfig.autoKeepInventory()) {
                level.m_46469_()
                        .m_46170_(GameRules.f_46133_).m_46246_(true, server);
            }
            // The flag is set even when the config option is off, so the default is applied at
            // most once per world. Turning the option on later does not touch an existing world,
            // and a later change to keepInventory is never overwritten.
            data.initialized = true;
            data.m_77762_();
        }
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!EasyConfig.showWelcome()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        MutableComponent welcomeLine = Component.m_237113_(Lang.tr(player, "easyrules.welcome.line"))
                .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.AQUA));

        // The click runs /rules, which still passes through RulesCommand.mayUse, so the button
        // grants nothing to players the permission mode excludes.
        MutableComponent button = Component.m_237113_(Lang.tr(player, "easyrules.welcome.button"))
                .m_130948_(Style.f_131099_
                        .m_131140_(ChatFormatting.GREEN)
                        .m_131136_(true)
                        .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/rules"))
                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                Component.m_237113_(Lang.tr(player, "easyrules.welcome.button.hover")))));

        player.m_213846_(welcomeLine);
        player.m_213846_(Component.m_237113_("  ").m_7220_(button));
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // Returns early when the level's f_46443_ flag is set, and again below if no server is
        // reachable, since RulesData.get needs a server.
        if (player.m_9236_().f_46443_) return;
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        RulesData data = RulesData.get(server);
        DamageSource src = event.getSource();

        // Only the first matching rule is tested, and any match cancels the whole hit. PvP needs
        // the source's m_7639_ to be a different Player, so a player hurting themself is not
        // blocked by it.
        if (!data.pvpDamage && src.m_7639_() instanceof Player && src.m_7639_() != player) {
            event.setCanceled(true);
        } else if (!data.fireDamage && src.m_269533_(DamageTypeTags.f_268745_)) {
            event.setCanceled(true);
        } else if (!data.fallDamage && src.m_269533_(DamageTypeTags.f_268549_)) {
            event.setCanceled(true);
        } else if (!data.drownDamage && src.m_276093_(DamageTypes.f_268722_)) {
            event.setCanceled(true);
        } else if (!data.hungerDamage && src.m_276093_(DamageTypes.f_268441_)) {
            event.setCanceled(true);
        }
    }
}
