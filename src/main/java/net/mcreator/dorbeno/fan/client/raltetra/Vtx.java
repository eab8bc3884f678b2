package net.mcreator.dorbeno.fan.client.raltetra;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/**
 * Ayudas para emitir quads con posicion y uv y dibujarlos, y para cambiar
 * temporalmente el model-view.
 */
final class Vtx {

    private Vtx() {}

    static ResourceLocation rl(String espacio, String ruta) {
        return new ResourceLocation(espacio, ruta);
    }

    /** Buffer con el formato que tragan shaders de quads planos (POS_TEX). */
    static BufferBuilder quads() {
        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        return b;
    }

    /**
     * u and w are the two texture coordinates.
     */
    static void v(BufferBuilder b, float x, float y, float z, float u, float w) {
        b.m_5483_(x, y, z).m_7421_(u, w).m_5752_();
    }

    /**
     * Ends the buffer and draws it with the current shader; each quads() needs exactly one
     * dibujar.
     */
    static void dibujar(BufferBuilder b) {
        BufferUploader.m_231202_(b.m_231175_());
    }

    private static PoseStack pila;

    /**
     * Guarda el model-view actual y lo reemplaza por la matriz de vista dada;
     * sacarVista lo restaura.
     */
    static void empujarVista(Matrix4f vista) {
        // Calls must be paired one to one, since sacarVista pops a single level.
        pila = RenderSystem.getModelViewStack();
        pila.m_85836_();
        // Identity before multiplying, so the model-view ends up equal to vista alone.
        pila.m_166856_();
        pila.m_252931_(vista);
        RenderSystem.applyModelViewMatrix();
    }

    static void sacarVista() {
        // Without a prior empujarVista this does nothing.
        if (pila != null) {
            pila.m_85849_();
            pila = null;
            RenderSystem.applyModelViewMatrix();
        }
    }
}
