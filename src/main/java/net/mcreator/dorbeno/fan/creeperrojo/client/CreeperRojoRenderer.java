package net.mcreator.dorbeno.fan.creeperrojo.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.monster.Creeper;

/**
 * Renderizador del Creeper Rojo, espejo del de vanilla pero con textura
 * y modelo propios. El renderizador conserva su textura y su escala,
 * fijadas al construirlo.
 *
 * La escala y el parpadeo al hincharse estan calcados de CreeperRenderer.
 */
public class CreeperRojoRenderer<T extends Creeper> extends MobRenderer<T, CreeperRojoModel<T>> {

	public static final ResourceLocation TEXTURA_ROJO = new ResourceLocation("ruleta", "textures/entity/creeper_rojo.png");

	public static final float ESCALA_ROJO = 1.0F;

	private final ResourceLocation textura;
	private final float escala;

	// Constructor requerido por el registro de renderizadores
	public CreeperRojoRenderer(EntityRendererProvider.Context contexto) {
		this(contexto, TEXTURA_ROJO, ESCALA_ROJO);
	}

	public CreeperRojoRenderer(EntityRendererProvider.Context contexto, ResourceLocation textura, float escala) {
		// The shadow radius is 0.6 times the scale, so a scale of 2 gives 1.2.
		super(contexto, new CreeperRojoModel<>(contexto.m_174023_(CreeperRojoModel.CAPA)), 0.6F * escala);
		this.textura = textura;
		this.escala = escala;
	}

	@Override
	protected void m_7546_(T entidad, PoseStack pila, float tiempoParcial) {
		// Estirado y vibracion al hincharse, multiplicados por la escala propia.
		float hinchado = entidad.m_32320_(tiempoParcial);
		// The vibration uses the raw swell value, taken before the clamp below.
		float vibracion = 1.0F + Mth.m_14031_(hinchado * 100.0F) * hinchado * 0.01F;
		hinchado = Mth.m_14036_(hinchado, 0.0F, 1.0F);
		// Squaring twice gives the fourth power, so growth stays small until the end: 0.5 gives
		// 0.0625. At 1, x/z scale to 1.4 and y to 1.1.
		hinchado *= hinchado;
		hinchado *= hinchado;
		float xz = (1.0F + hinchado * 0.4F) * vibracion;
		// Y is divided by the vibration while x/z are multiplied by it, so the model squashes as
		// it widens.
		float y = (1.0F + hinchado * 0.1F) / vibracion;
		pila.m_85841_(xz * this.escala, y * this.escala, xz * this.escala);
	}

	@Override
	protected float m_6931_(T entidad, float tiempoParcial) {
		float hinchado = entidad.m_32320_(tiempoParcial);
		// Swell×10 is truncated, and even bands give no flash. For example, 0.35 gives 3, which is
		// odd, so the flash is 0.5. 0.75 gives 7, so the flash is 0.75.
		return (int) (hinchado * 10.0F) % 2 == 0 ? 0.0F : Mth.m_14036_(hinchado, 0.5F, 1.0F);
	}

	@Override
	public ResourceLocation m_5478_(T entidad) {
		return this.textura;
	}
}
